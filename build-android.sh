#!/usr/bin/env bash
# Build step run by Maven in generate-sources (plain Maven has no Android plugin):
#  1. unzips the AARs that Maven copied to target/aar and puts the classes of each on the class paths (main AARs into target/classes,
#     test-only ones into target/test-classes);
#  2. rewrites the few AAR resources that Debian's aapt (v1, API 29) can't read;
#  3. runs aapt once over the app's and the AARs' resources, making R for every package and the
#     resources apk that Robolectric loads.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
main=$target/aar/main
all=$target/aar/all
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack_classes() { # aar dir, destination
  [ -f "$1/classes.jar" ] && unzip -qo "$1/classes.jar" -d "$2"
  for jar in "$1"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  return 0
}

# SmartRefreshLayout's classes still name the old android.support classes: point those names at
# their AndroidX successors in each class file's constant pool.
jetify() {
  python3 - "$1" <<'EOF'
import os, struct, sys
MAP = [("android/support/annotation/", "androidx/annotation/"),
       ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
       ("android/support/v4/app/", "androidx/fragment/app/"),
       ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
       ("android/support/v4/view/", "androidx/core/view/"),
       ("android/support/v4/widget/", "androidx/core/widget/"),
       ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
       ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
       ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout")]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
for root, _, names in os.walk(sys.argv[1]):
    for name in names:
        if not name.endswith(".class"):
            continue
        path = os.path.join(root, name)
        data = open(path, "rb").read()
        count = struct.unpack(">H", data[8:10])[0]
        out, pos, i = [data[:10]], 10, 1
        while i < count:
            tag = data[pos]
            if tag == 1:
                length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
                text = data[pos + 3:pos + 3 + length].decode("utf-8", "surrogatepass")
                for old, new in MAP:
                    text = text.replace(old, new)
                raw = text.encode("utf-8", "surrogatepass")
                out.append(bytes([1]) + struct.pack(">H", len(raw)) + raw)
                pos += 3 + length
            else:
                out.append(data[pos:pos + 1 + SIZES[tag]])
                pos += 1 + SIZES[tag]
                if tag in (5, 6):
                    i += 1
            i += 1
        out.append(data[pos:])
        open(path, "wb").write(b"".join(out))
EOF
}

# Done again whenever the set of AARs changes.
stamp=$target/aar/.classes-done
listing=$(ls "$main"/*.aar "$all"/*.aar)
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$listing" ]; then
  for aar in "$main"/*.aar "$all"/*.aar; do
    rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
  done
  for dir in "$main"/*/; do unpack_classes "$dir" "$target/classes"; done
  jetify "$target/classes/com/scwang"
  for dir in "$all"/*/; do
    [ -d "$main/$(basename "$dir")" ] || unpack_classes "$dir" "$target/test-classes"
  done
  echo "$listing" > "$stamp"
fi

# Resources that aapt v1 rejects are rewritten in place (each edit can run again harmlessly).
fix_res() {
  local res=$1
  rm -rf "$res"/*-v3[0-9] "$res"/*-v3[0-9]-* 2>/dev/null || true
  find "$res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
    -e '/android:lStar/d' \
    -e 's#<dimen name="([^"]*)">([0-9.]+)%</dimen>#<item name="\1" type="dimen" format="fraction">\2%</item>#g'
  # ids that a layout names before the view that defines them
  find "$res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  # material's <macro name="m3_x">?attr/y</macro>: put each macro's value where it is used
  if grep -rqs '<macro ' "$res"; then
    python3 - "$res" <<'EOF'
import os, re, sys
res = sys.argv[1]
macros, files = {}, []
for root, _, names in os.walk(res):
    for n in names:
        if n.endswith('.xml'):
            p = os.path.join(root, n)
            files.append(p)
            for k, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding='utf-8').read()):
                macros[k] = v.strip()
for p in files:
    s = open(p, encoding='utf-8').read()
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    for _ in range(3):
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    if t != s:
        open(p, 'w', encoding='utf-8').write(t)
EOF
  fi
}

args=(-S "$base/src/main/res")
packages=()
for dir in "$main"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    fix_res "$dir/res"
    args+=(-S "$dir/res")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != "com.td.hyperlink" ] && packages+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" "${assets[@]}"
# androidx.core reads the index of android:lStar, dropped above: point it at the app's own lStar,
# which it reads next anyway (color state lists, e.g. material's TabLayout, fail without it)
find "$target/generated-sources/r" -name R.java -print0 | xargs -0 -r sed -i -E \
  's#^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#'

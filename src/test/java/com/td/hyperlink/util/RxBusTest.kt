/*
 * RxBus as the screens use it: a class registers for a tag and unregisters when it goes.
 */
package com.td.hyperlink.util

import com.td.hyperlink.AppTest
import org.junit.Test

class RxBusTest : AppTest() {

    @Test
    fun unregisteredSubjectGetsNoMorePosts() {
        val seen = RxBus.getInstance().register("rxbus_test", { }, RxBusTest::class.java).test()
        RxBus.getInstance().post("rxbus_test", "first")
        RxBus.getInstance().unregister(RxBusTest::class.java)
        RxBus.getInstance().post("rxbus_test", "second")
        seen.assertValues("first")
    }
}

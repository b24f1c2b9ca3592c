/*
 * Lets the user pick one of three node modes from header tiles and, outside mode 1, a region from
 * a list that the presenter fetches for that mode. initData binds the title and header views and,
 * when the mode is not 1, reads the previous area code and area from the intent. It then requests
 * the list, and the presenter answers through setAreaList, showErrorLayout and the progress
 * callbacks. The chosen mode and area are written straight to SPManager, while currentCode tracks
 * which row is marked. Going back posts "area" on RxBus before the page closes.
 */
package com.td.hyperlink.ui.area

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.ActivitySelectAreaBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.databinding.ItemAreaHeaderBinding
import com.td.hyperlink.model.AreaBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.util.RxBus
import com.td.hyperlink.util.SPManager
import java.util.ArrayList

@SuppressLint("NotifyDataSetChanged")
class SelectAreaActivity: MvpBaseActivity<ActivitySelectAreaBinding,AreaSelectContract.View,SelectAreaPresenter>(),
    AreaSelectContract.View, RxHelper{
    private lateinit var titleBinding: IncludeBaseTitleBinding
    private lateinit var headBinding: ItemAreaHeaderBinding
    /**
     * The item click listener assigns this before it calls changeArea, which reads it; because it
     * is lateinit, changeArea must never run before a row has been tapped.
     */
    lateinit var choose: AreaBean
    private var currentArea : AreaBean? = null
    private var showStartTime: Long = 0
    /**
     * Stays empty in mode 1; otherwise it starts from the intent extra and changes only when
     * changeArea runs.
     */
    private var currentCode = ""

    /**
     * Starts empty; rows arrive only through addData in setAreaList.
     */
    private val areaAdapter: AreaSelectAdapter by lazy {
        AreaSelectAdapter(arrayListOf())
    }

    companion object{
        /**
         * The bundle must carry Constants.AREA_CODE and Constants.SELECT_AREA whenever
         * SPManager.nodeMode is not 1, because initData reads both with !! and throws if either is
         * missing.
         */
        fun start(
            activity: Activity,
            bundle: Bundle,
            code: Int
        ) {
            val intent = Intent(activity, SelectAreaActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent,code)
        }
    }

    /**
     * Marks with type 1 every row whose code equals the chosen one and sets type 0 on the rest,
     * then redraws the whole list. It saves the choice to SPManager and to currentCode, so tapping
     * the same row again is ignored by the click listener.
     */
    private fun changeArea(){
        areaAdapter.apply {
            data.forEach {
                if (it.areaCode == choose.areaCode){
                    it.type = 1
                }else{
                    it.type = 0
                }
            }
            notifyDataSetChanged()
        }
        SPManager.areaInfo = choose
        currentCode = choose.areaCode
    }

    /**
     * addData appends, so the list is emptied and redrawn before the request; otherwise rows from
     * the previous mode would stay and the new ones would be added after them.
     */
    private fun getAreaList(){
        areaAdapter.data.clear()
        areaAdapter.notifyDataSetChanged()
        presenter!!.getAreaList(getNodeType(SPManager.nodeMode))
    }

    /**
     * For modes 1 to 3, shows the check mark and the mode-specific background on the matching tile
     * and resets the other two to white; any other value leaves the header unchanged.
     */
    private fun setCurrentMode(){
        when(SPManager.nodeMode){
            1-> {
                headBinding.imgIntelSel.visibility = View.VISIBLE
                headBinding.imgCustomSel.visibility = View.INVISIBLE
                headBinding.imgVideoSel.visibility = View.INVISIBLE
                headBinding.layoutIntel.setBackgroundResource(R.drawable.intel_mode_bg_shape)
                headBinding.layoutVideo.setBackgroundResource(R.drawable.bg_white_5_shape)
                headBinding.layoutCustom.setBackgroundResource(R.drawable.bg_white_5_shape)
            }
            2->{
                headBinding.imgIntelSel.visibility = View.INVISIBLE
                headBinding.imgCustomSel.visibility = View.INVISIBLE
                headBinding.imgVideoSel.visibility = View.VISIBLE
                headBinding.layoutIntel.setBackgroundResource(R.drawable.bg_white_5_shape)
                headBinding.layoutVideo.setBackgroundResource(R.drawable.video_mode_bg_shape)
                headBinding.layoutCustom.setBackgroundResource(R.drawable.bg_white_5_shape)
            }
            3->{
                headBinding.imgIntelSel.visibility = View.INVISIBLE
                headBinding.imgCustomSel.visibility = View.VISIBLE
                headBinding.imgVideoSel.visibility = View.INVISIBLE
                headBinding.layoutIntel.setBackgroundResource(R.drawable.bg_white_5_shape)
                headBinding.layoutVideo.setBackgroundResource(R.drawable.bg_white_5_shape)
                headBinding.layoutCustom.setBackgroundResource(R.drawable.custom_mode_bg_shape)
            }
        }
    }

    override fun initData() {
        // Both bindings wrap views under the same root and must exist before setCurrentMode and
        // initListener touch them.
        titleBinding = IncludeBaseTitleBinding.bind(viewBinding!!.root)
        headBinding = ItemAreaHeaderBinding.bind(viewBinding!!.root)
        titleBinding.apply {
            title.text = resources.getString(R.string.region_title)
            clear.visibility = View.VISIBLE
            clear.setImageResource(R.mipmap.icon_area_refresh)
        }
        // 进入该页面的模式不是智能模式，则从外部传进一个之前的区域
        if (SPManager.nodeMode!= 1){
            currentCode = intent.getStringExtra(Constants.AREA_CODE)!!
            currentArea = intent.getParcelableExtra<AreaBean>(Constants.SELECT_AREA)!!
        }
        viewBinding!!.recyclerView.apply {
            adapter = areaAdapter
            layoutManager = LinearLayoutManager(this@SelectAreaActivity)
        }
        setCurrentMode()
        presenter!!.getAreaList(getNodeType(SPManager.nodeMode))
    }

    override fun initListener() {
        titleBinding.back.setOnClickListener { onBackPressed() }
        // Each tile saves the mode before getAreaList runs, so getNodeType inside it already sees
        // the new mode.
        headBinding.layoutIntel.setOnClickListener {
            SPManager.nodeMode = 1
            setCurrentMode()
            getAreaList()
        }
        headBinding.layoutVideo.setOnClickListener {
            SPManager.nodeMode = 2
            setCurrentMode()
            getAreaList()
        }
        headBinding.layoutCustom.setOnClickListener {
            SPManager.nodeMode = 3
            setCurrentMode()
            getAreaList()
        }
        areaAdapter.setOnItemClickListener { adapter, view, position ->
            if (SPManager.nodeMode == 1||adapter.data.size==0) return@setOnItemClickListener
            choose = adapter.data[position] as AreaBean
            if (currentCode != choose.areaCode) {
                changeArea()
            }
        }
        // Refresh drops the current rows before asking again for the same mode, so the appended
        // response replaces them instead of doubling them.
        titleBinding.clear.setOnClickListener {
            areaAdapter.data.clear()
            areaAdapter.notifyDataSetChanged()
            presenter!!.getAreaList(getNodeType(SPManager.nodeMode))
        }
    }

    /**
     * Mode 1 gives "all" and mode 2 gives "video"; mode 3 and any other value give an empty
     * string.
     */
    private fun getNodeType(type: Int): String{
        return when(type){
            1->"all"
            2->"video"
            else->""
        }
    }

    /**
     * Posts the "area" event with an empty payload before super closes the page, so subscribers
     * hear of it while the activity still exists.
     */
    override fun onBackPressed() {
        RxBus.getInstance().post("area", "")
        super.onBackPressed()
    }

    override fun initPresenter(): SelectAreaPresenter = SelectAreaPresenter()

    override fun setAreaList(data: ArrayList<AreaBean>) {
        LogUtils.i("---------------","区域列表为："+data)
        // An empty list leaves visibility as it was, so an error layout shown earlier stays
        // visible.
        if (data.size>0){
            viewBinding!!.recyclerView.visibility = View.VISIBLE
            viewBinding!!.layoutError.visibility = View.GONE
        }
        // 仅当列表中恰好有一个与当前区域相同的节点时才视为存在
        val area = data.singleOrNull { it.areaCode==currentCode }
        // In mode 1 the rows keep the type the server sent and nothing is saved. For example, with
        // currentCode "B", the list [A, B, C] marks and saves B; the list [A, C] marks and saves
        // A, but currentCode stays "B", so a tap on A still passes the inequality check and runs
        // changeArea.
        if (SPManager.nodeMode!=1){
            // 非智能模式下
            if (area!=null){
                // 当前区域节点列表中存在
                data.forEachIndexed { index, areaBean ->
                    // 当前区域节点与上次连接的区域节点相同
                    if (areaBean.areaCode == currentCode){
                        // 设置为选中
                        areaBean.type = 1
                        SPManager.areaInfo = areaBean
                    }else {
                        areaBean.type = 0
                    }
                }
            }else {
                // 如果上次连接的区域节点在本次列表中不存在   默认选择第一个节点
                data.forEachIndexed { index, areaBean ->
                    if (index == 0){
                        areaBean.type = 1
                        SPManager.areaInfo = areaBean
                    }else {
                        areaBean.type = 0
                    }
                }
            }
        }
        // Appends rather than replaces, which is why every caller clears the adapter data first.
        areaAdapter.addData(data)
    }

    override fun showErrorLayout() {
        viewBinding!!.layoutError.visibility = View.VISIBLE
        viewBinding!!.recyclerView.visibility = View.GONE
    }

    override fun showProgress() {
        progressDialog!!.show()
    }

    override fun hideProgress() {
        progressDialog!!.hideDialog()
    }

    override fun showFailed(reason: String) {
        showToast(reason)
    }

    override fun isBindLifeCycle(): Boolean = true
}

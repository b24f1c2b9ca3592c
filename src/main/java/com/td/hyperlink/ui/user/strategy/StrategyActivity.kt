/*
 * Lists four routing modes as selectable rows and stores the chosen mode's code through
 * SPManager.setVpnMode. initData checks the row whose code matches the stored mode. The adapter
 * shows these same StrategyItem objects, so changing isChecked and calling notifyDataSetChanged
 * redraws the selection. Picking a row or pressing the header's default button takes effect at
 * once when XRayServiceManager reports no running service. Otherwise a bottom dialog must be
 * confirmed, and confirming also stops the service. Each of the two dialogs has its own 500 ms
 * debounce timestamp.
 */
package com.td.hyperlink.ui.user.strategy

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.ActivityStrategyBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.databinding.IncludeStrategyHeaderBinding
import com.td.hyperlink.dialog.CommonDialog
import com.td.hyperlink.model.StrategyItem
import com.td.hyperlink.service.XRayServiceManager
import com.td.hyperlink.util.SPManager

/**
 * 漏斗策略
 */
@SuppressLint("NotifyDataSetChanged")
class StrategyActivity : BaseActivity<ActivityStrategyBinding>() {
    private lateinit var titleBinding: IncludeBaseTitleBinding
    private lateinit var strategyHeaderBinding: IncludeStrategyHeaderBinding
    private var changeModeTime = 0L
    private var defaultTime = 0L
    /**
     * Fixed list in display order. initData overwrites the starting checked flags from the stored
     * mode, and if the stored code matches no entry, no row is checked.
     */
    val strategyList = arrayListOf(
        StrategyItem(R.mipmap.icon_strategy_global_1, R.string.strategy_1, false, R.string.strategy_info_1, 0),
        StrategyItem(R.mipmap.icon_strategy_global_2, R.string.strategy_4, true, R.string.strategy_info_4, 1),
        StrategyItem(R.mipmap.icon_strategy_global_3, R.string.strategy_2, false, R.string.strategy_info_2, 2),
        StrategyItem(R.mipmap.icon_strategy_global_4, R.string.strategy_3, false, R.string.strategy_info_3, 3)
    )

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, StrategyActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private val baseAdapter: StrategyAdapter by lazy {
        StrategyAdapter(arrayListOf())
    }

    /**
     * Checks only the entry at index 1 and unchecks the rest. Both default paths pair it with
     * setVpnMode(1), so the default mode is assumed to sit at that index.
     */
    private fun refreshList() {
        for (i in  0 until strategyList.size){
            val item = strategyList[i]
            item.isChecked =  i == 1
        }
        baseAdapter.notifyDataSetChanged()
    }

    /**
     * Stored mode read in initData; it is only used there to set the starting checked flags.
     */
    private var vpnCode = 0

    private fun showChangeMode(bean: StrategyItem) {
        if (System.currentTimeMillis() - changeModeTime > 500) {
            val dialog = CommonDialog(this@StrategyActivity)
            dialog.setTitle(resources.getString(R.string.dialog_net_title))
            dialog.setContent(resources.getString(R.string.strategy_info), false)
            dialog.setGravity(Gravity.BOTTOM)
            dialog.setOnCompleteListener(object : CommonDialog.OnCompleteListener {
                override fun onCompleteListener() {
                    // Order on confirm: save the mode, redraw the selection, then stop the service
                    // with stopService(true).
                    SPManager.setVpnMode(bean.code)
                    updateData(bean)
                    disConnect()
                }
            })
            dialog.show()
            changeModeTime = System.currentTimeMillis()
        }
    }

    private fun showDefault() {
        if (System.currentTimeMillis() - defaultTime > 500) {
            val dialog = CommonDialog(this@StrategyActivity)
            dialog.setTitle(resources.getString(R.string.dialog_net_title))
            dialog.setContent(resources.getString(R.string.strategy_info), false)
            dialog.setGravity(Gravity.BOTTOM)
            dialog.setOnCompleteListener(object : CommonDialog.OnCompleteListener {
                override fun onCompleteListener() {
                    SPManager.setVpnMode(1)
                    disConnect()
                    refreshList()
                }

            })
            dialog.show()
            defaultTime = System.currentTimeMillis()
        }
    }

    /**
     * Matches on resId rather than code, so two entries sharing a string resource would both end
     * up checked. A tap on the third row leaves only that row checked.
     */
    fun updateData(bean: StrategyItem){
        for (item in strategyList) {
            item.isChecked = bean.resId == item.resId
        }
        LogUtils.i("---------","修改后的數組："+strategyList)
        baseAdapter.notifyDataSetChanged()
    }
    override fun initData() {
        titleBinding = IncludeBaseTitleBinding.bind(viewBinding!!.root)
        strategyHeaderBinding = IncludeStrategyHeaderBinding.inflate(layoutInflater)
        titleBinding.title.text = resources.getString(R.string.user_vpn_strategy)
        // 获取模式并检测当前的线路 给Item的选中状态赋值
        vpnCode = SPManager.getVpnMode()
        for (item in strategyList) {
            item.isChecked = vpnCode == item.code
        }
        viewBinding!!.recyclerView.apply {
            adapter = baseAdapter
            layoutManager =
                LinearLayoutManager(this@StrategyActivity)
        }
        // The header is added before setList. Its default button is wired in initListener, which
        // needs strategyHeaderBinding to be inflated here first.
        baseAdapter.addHeaderView(strategyHeaderBinding.root)
        baseAdapter.setList(strategyList)
    }

    override fun initListener() {
        titleBinding.back.setOnClickListener {
            finish()
        }
        baseAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as StrategyItem
            // A tap on the row that is already checked does nothing, so the dialog only appears
            // for an actual change of mode.
            if (!item.isChecked){
                if (XRayServiceManager.isRunning()){
                    showChangeMode(item)
                }else{
                    SPManager.setVpnMode(item.code)
                    updateData(item)
                }
            }
        }
        strategyHeaderBinding.btnDefault.setOnClickListener {
            if (XRayServiceManager.isRunning()) {
                showDefault()
            } else {
                SPManager.setVpnMode(1)
                refreshList()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both flags are cleared on every exit from this screen, whether or not a mode was
        // changed.
        Constants.RESTART = false
        Constants.CONNECTING = false
    }

    fun disConnect() {
        XRayServiceManager.stopService(true)
    }
}

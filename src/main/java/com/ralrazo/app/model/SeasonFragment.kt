/*
 * Lists the year's solar terms in a RecyclerView. initView wires the list and row clicks, and
 * initData fetches the list through ApiClient(2) using the stored appkey and hands it to
 * SeasonAdapter.
 */
package com.ralrazo.app.model

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.location.StatusBarHelper
import app.network.request.ApiClient
import app.ui.base.BaseFragment
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo as AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.LogUtils

/** Tab 4: the solar terms of the year; a row opens JieqiActivity with its jieqiid and time. */
class SeasonFragment : BaseFragment() {
    /**
     * Created with the fragment, so it outlives each view; a recreated view rebinds this same
     * adapter and loads its data again.
     */
    val adapter = SeasonAdapter()

    override fun setLayoutResId(): Int {
        return R.layout.fragment_season
    }

    override fun initView() {
        StatusBarHelper.setTopPadding(requireActivity(), requireView().findViewById(R.id.rl_top))
        requireView().findViewById<RecyclerView>(R.id.rv_season).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SeasonFragment.adapter
        }
        // position indexes adapter.data, the same list that setList fills.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            startActivity(Intent(requireContext(), JieqiActivity::class.java).putExtra("jieqiid", item.jieqiid).putExtra("time", item.time))
        }
    }

    override fun initData() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A missing appkey sends an empty string instead of skipping the request.
                val response = ApiClient(2).create().query(AppSettings.getString("appkey") ?: "")
                // Only a msg of "ok" counts as success; otherwise the message is logged and the
                // list keeps its current rows.
                if (response.msg != "ok") {
                    LogUtils.e(response.msg)
                    return@launch
                }
                adapter.setList(response.result.list)
            } catch (e: Exception) {
                // request failures are ignored
            }
        }
    }
}

/*
 * Edits the user's nickname. It prefills the field from the "nick" extra, opens the keyboard, and
 * saves through SaveInfoPresenter, whose result arrives in mSaveInfoView. On success it caches the
 * nickname, posts a sticky UPDATE_USER_INFO, returns the value as "result_nick" with RESULT_OK and
 * closes. On failure it shows a toast and stays open so the user can retry.
 */
package com.talrinex.phone.kotlin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import butterknife.ButterKnife

import com.blankj.utilcode.util.ToastUtils
import com.renlerio.common.eventBus.EventConstant
import com.renlerio.common.eventBus.MessageEvent
import com.talrinex.phone.R
import com.talrinex.phone.base.BaseActivity
import com.talrinex.phone.core.mine.presenter.SaveInfoPresenter
import com.talrinex.phone.core.mine.view.SaveInfoView
import com.talrinex.phone.util.SPUtils
import com.talrinex.phone.util.SVProgressHUD
import com.talrinex.phone.util.UIUtils

import kotlinx.android.synthetic.main.activity_set_nick.*

import org.greenrobot.eventbus.EventBus

class SetNickActivity : BaseActivity(), View.OnClickListener {
    private var mSaveInfoPresenter: SaveInfoPresenter? = null
    override fun init() {
        mSaveInfoPresenter = SaveInfoPresenter(this)
        mSaveInfoPresenter!!.attachView(mSaveInfoView)
        // This is null when the caller passed no "nick" extra.
        val nick = intent.getStringExtra("nick")
        et_put_nick!!.setText(nick)
        showOrHideSoftKeyBoard(et_put_nick, true)
        tv_ans_put.setOnClickListener(this)
        iv_clear_nick.setOnClickListener(this)


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_nick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // A missing focused view makes the !! throw. The catch swallows that, so finish()
            // still runs.
            R.id.iv_back -> {
                try {
                    val manager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0);
                } catch (e: Exception) {
                }
                finish()
            }
            R.id.iv_clear_nick -> {
                et_put_nick!!.setText("")
            }
            R.id.tv_ans_put -> {
                // The check drops spaces only for testing emptiness. For example, "   " is
                // rejected with a toast, while " ab " passes and is saved with its spaces.
                if (TextUtils.isEmpty(et_put_nick!!.text.toString().replace(" ", ""))) {
                    ToastUtils.showShort("请设置你的昵称")
                    return
                }
                // The keyboard is hidden right after the request is sent, before any result comes
                // back.
                mSaveInfoPresenter!!.saveInfo("", et_put_nick!!.text.toString())
                showOrHideSoftKeyBoard(et_put_nick, false)
            }

        }

    }

    internal var mSaveInfoView: SaveInfoView = object : SaveInfoView {
        override fun SaveSuccess(info: String) {
            // The preference key "nick" is the one AccountInfoActivity.onStart reads back.
            SPUtils.put(UIUtils.getContext(),"nick",info)
            SVProgressHUD.showSuccessWithStatus(mContext, "保存成功")
            EventBus.getDefault().postSticky(MessageEvent(null, EventConstant.UPDATE_USER_INFO))
            val intent = Intent()
            intent.putExtra("result_nick", info)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        override fun SaveFailed(message: String) {
            ToastUtils.showShort("设置昵称失败!")
        }

    }

    /**
     * Uses request code 1100, which AccountInfoActivity.onActivityResult checks before refetching
     * the profile.
     */
    companion object {
        fun start(context: Activity, nick: String) {
            val intent = Intent(context, SetNickActivity::class.java)
            intent.putExtra("nick", nick)
            context.startActivityForResult(intent, 1100)
        }
    }

}

package com.lanrilix.oieuelxkax.about

import base.ad.core.showInterstitialAd
import app.location.ClickAction
import base.dialog.core.AgreementListLoader
import base.listener.core.click.AccountClickListener

class ShowDialogListener(private val host: HostActivity) : ClickAction {
    override fun onClick() {
        showInterstitialAd(host, object : () -> Unit {
            // The dialog opens only once the ad callback runs.
            override fun invoke() {
                var dialog = host.agreementDialog
                // The dialog is created lazily and cached on the host, so later clicks reuse it.
                if (dialog == null) {
                    dialog = AgreementListLoader(host)
                    host.agreementDialog = dialog
                }
                // The listener is reassigned on every show, binding it to the current callback
                // object.
                dialog.onClickListen = AccountClickListener(this)
                dialog.show()
            }
        })
    }
}

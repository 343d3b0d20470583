/*
 * Handles a click by showing an interstitial ad, and inside the ad's callback shows the host's
 * revoke-agreement dialog. The dialog is created on first use and cached on host.agreementDialog,
 * so later clicks reuse the same instance.
 */
package com.lanrilix.oieuelxkax.about

import app.permission.request.showInterstitialAd
import app.location.ClickAction
import app.calendar.dialog.RevokeAgreementDialog
import app.ui.dialog.account.RevokeAgreementConfirmListener

class ShowDialogListener(private val host: SettingsActivity) : ClickAction {
    override fun onClick() {
        // The dialog work happens only if and when showInterstitialAd invokes this callback.
        showInterstitialAd(host, object : () -> Unit {
            override fun invoke() {
                var dialog = host.agreementDialog
                if (dialog == null) {
                    dialog = RevokeAgreementDialog(host)
                    host.agreementDialog = dialog
                }
                // The listener is reassigned on every show, binding it to the host.
                dialog.listener = RevokeAgreementConfirmListener(host)
                dialog.show()
            }
        })
    }
}

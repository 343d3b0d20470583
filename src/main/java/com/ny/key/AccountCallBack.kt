package com.ny.key

/** Receives the account entries that KeyInfro fetches, one call per entry type. */
abstract class AccountCallBack {
    /**
     * Every method defaults to a no-op, so subclasses override only the entries they need.
     */
    open fun zijieInfro(ak: String, sk: String) {}
    open fun baiduInfro(ak: String, sk: String) {}
    open fun callshowInfro(appKey: String) {}
    open fun jishuInfro(appKey: String) {}
    open fun error() {}
}

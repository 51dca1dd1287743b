/*
 * Records the outcome of a share request on the JXShare's shareSuccess flag.
 */
package com.braretec.oa.share;

import com.braretec.oa.share2.CommonUtils;

import net.tsz.afinal.http.AjaxCallBack;

class ShareCallback extends AjaxCallBack {
	final JXShare share;

	ShareCallback(JXShare wsCallback) {
		this.share = wsCallback;
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		share.shareSuccess = false;
	}

	@Override
	public void onSuccess(Object t) {
		String result = (String) t;
		// Any non-empty response string counts as success, while a failure callback always clears
		// the flag.
		if (!CommonUtils.isStringDataEmpety(result)) {
			share.shareSuccess = true;
		} else {
			share.shareSuccess = false;
		}
	}
}

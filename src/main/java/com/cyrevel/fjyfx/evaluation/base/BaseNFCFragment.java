package com.cyrevel.fjyfx.evaluation.base;

import com.lornevik.nfc.NFCBean;

/**
 * A page of BaseNfcActivity; it receives every tag the activity reads.
 */
public class BaseNFCFragment extends BaseFragment {
    protected String nfcId;

    public void onReadNFCInfo(NFCBean nfcBean) {
        nfcId = nfcBean.getId();
    }

    public void finish() {
        if (getActivity() != null) getActivity().finish();
    }
}

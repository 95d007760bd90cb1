/*
 * One signature's stroke points plus a pressure flag, nested under sign_data in both the
 * recognition and the upload bodies.
 */
package com.bririfen.isignsdk.parameter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignData {

    /**
     * Both signature paths in ISignImpl set this to false.
     */
    @SerializedName("fake_pressure")
    private boolean fakePressure;

    /**
     * Null when no signature was captured, in which case Gson omits this key.
     */
    @SerializedName("hand_writtings")
    private List<SignPointInfo> handWritingList;


    public boolean isFakePressure() {
        return fakePressure;
    }

    public void setFakePressure(boolean fakePressure) {
        this.fakePressure = fakePressure;
    }

    public List<SignPointInfo> getHandWritingList() {
        return handWritingList;
    }

    public void setHandWritingList(List<SignPointInfo> handWritingList) {
        this.handWritingList = handWritingList;
    }
}

/*
 * Sends the recorded action video for face comparison; the returned Bean says whether it passed
 * and carries a ticket.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :人脸比对，通过后返回用印凭证
 */
public class ComparisonFaceApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/employees/face-compare";
    }
    /**
     * The video travels as a single string value, and nothing here encodes or checks it.
     */
    private String actionVideo;

    public ComparisonFaceApi setActionVideo(String actionVideo) {
        this.actionVideo = actionVideo;
        return this;
    }

    public static class Bean {
        private boolean passed;
        private String ticket;

        public boolean isPassed() { return passed; }
        public String getTicket() { return ticket; }
    }
}

/*
 * Models a server reply whose payload nests a page inside a wrapper that also carries an int max.
 * Status, success flag, result code and message are read directly from the body.
 */
package com.cyrevel.fjyfx.evaluation.http.response;

public class BaseListPageWithObjResponse<T> implements IBaseResponse {
    private String status;
    private boolean success;
    private String resultCode;
    private String msg;
    private long time;
    private PageModel<T> obj;

    @Override
    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public long getTime() {
        return time;
    }

    public PageModel<T> getData() {
        return obj;
    }

    /**
     * PageModel is a non-static inner class, so building one by hand needs an enclosing response
     * instance; it pairs max with the page list.
     */
    public class PageModel<K> {
        private int max;
        private BaseListBean<K> pageModel;

        public BaseListBean<K> getPageModel() {
            return pageModel;
        }

        public void setPageModel(BaseListBean<K> pageModel) {
            this.pageModel = pageModel;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }
    }
}

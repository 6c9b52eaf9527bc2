package com.pribevan.mvp.presenter;

import com.core.network.BaseTask;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * A screen's presenter: runs requests whose results reach the view's @MvpNetResult methods.
 */
public class IBasePresenter<V extends IBaseView> {

    public V v;

    /**
     * Runs the task; its result goes to the view method annotated with this code, the extras
     * after the payload.
     */
    public void getHttpData(BaseTask<?> task, int netRequestCode, Object... extras) {
        // v is the view that getPresenter handed over. That view's annotated method receives the
        // result.
        CreateTaskFactory.runTask(v, task, netRequestCode, extras);
    }
}

package com.pribevan.net;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * Makes the task of a request bean that names its own endpoint (@GET or @POST on its class).
 */
public class NetRequestManager {

    /**
     * One instance, made when the class loads. The manager keeps no state.
     */
    private static final NetRequestManager INSTANCE = new NetRequestManager();

    public static NetRequestManager getInstance() {
        return INSTANCE;
    }

    public BaseTask request(Object request) {
        // The bean's class must name its endpoint with @GET or @POST.
        return CreateTaskFactory.createTask(request);
    }
}

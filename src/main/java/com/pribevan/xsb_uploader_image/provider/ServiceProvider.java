/*
 * Lazily creates one shared UploadService through CreateTaskFactory and returns that same instance
 * to every caller.
 */
package com.pribevan.xsb_uploader_image.provider;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_uploader_image.service.UploadService;

public class ServiceProvider {

    private static volatile UploadService service;

    public static UploadService getService() {
        // Double-checked locking: the unlocked check skips the lock once the service exists, and
        // volatile makes the built instance visible to other threads.
        if (service == null) {
            synchronized (ServiceProvider.class) {
                if (service == null) {
                    service = CreateTaskFactory.createService(UploadService.class);
                }
            }
        }
        return service;
    }
}

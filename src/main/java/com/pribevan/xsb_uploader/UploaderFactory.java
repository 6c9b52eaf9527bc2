package com.pribevan.xsb_uploader;

import com.pribevan.main.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_uploader_qiniu.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import java.net.URI;

/**
 * Makes the uploader named by an UploaderType and hands it its config.
 */
public final class UploaderFactory {

    private UploaderFactory() {
    }

    /**
     * The type's uploader, configured; null for None.
     */
    public static Uploader create(UploaderType type) {
        if (type == null || type == UploaderType.None) return null;
        try {
            // The class is loaded by name, so it needs a public no-argument constructor. It must
            // also implement Uploader, or the cast throws ClassCastException, which is not caught
            // here.
            Uploader uploader = (Uploader) Class.forName(type.getClassName()).newInstance();
            return uploader.setConfig(config());
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked with the class name, keeping create free
            // of checked exceptions.
            throw new IllegalStateException("cannot create " + type.getClassName(), e);
        }
    }

    /**
     * QINIU, the only vendor: uploads go to the host of the setting qiniu_upload_host instead of
     * the SDK's fixed upload hosts.
     */
    private static UploaderConfig config() {
        URI host = URI.create(XSBCoreApplication.getInstance().getString(R.string.qiniu_upload_host));
        return Config.from(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host.getAuthority()}))
                .useHttps("https".equals(host.getScheme()))
                .build());
    }
}

/*
 * Trust manager that checks server certificate chains against a certificate stored as a raw
 * Android resource. The constructor reads that X.509 certificate, puts it into an empty key store
 * and initializes the platform's default TrustManagerFactory from that store. It then keeps the
 * first X509TrustManager the factory returns. Server chains are checked by that delegate, with the
 * bundled certificate as the store's only trust anchor.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.creator;

import android.content.res.Resources;
import android.support.annotation.RawRes;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.UUID;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import ru.lorrevio.client.MambaApplication;

public class MambaX509TrustManager implements X509TrustManager {

    private X509TrustManager trustManager;

    public MambaX509TrustManager(@RawRes int resourceId) throws Exception {

        final Resources resources = MambaApplication.getContext().getResources();
        final InputStream inputStream = resources.openRawResource(resourceId);
        final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // generateCertificate reads one certificate from the stream, so only the first certificate
        // in the resource is used; malformed data throws CertificateException out of the
        // constructor.
        final X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);
        inputStream.close();

        final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // A failed load is only logged; the certificate is still added below.
        try {
            // Loading with a null stream creates an empty in-memory store, so the bundled
            // certificate becomes its only entry.
            keyStore.load(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A random alias only gives the entry a unique name; nothing reads the alias again.
        keyStore.setCertificateEntry(UUID.randomUUID().toString(), certificate);
        final TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());

        trustManagerFactory.init(keyStore);
        final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        boolean found = false;

        // The first X509TrustManager in the factory's array becomes the delegate; if the array has
        // none, the constructor throws below instead of leaving the field unset.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                this.trustManager = (X509TrustManager) trustManager;
                found = true;
                break;
            }
        }

        if (!found) {
            throw new RuntimeException("No X509TrustManager found");
        }

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (trustManager == null) {
            return;
        }
        trustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }
}

/*
 * An Android service that forwards every IMediaWrap call to a MediaWrap created in its
 * constructor, so the wrapper lives exactly as long as the service instance. Clients bind, receive
 * a LocalBinder and call getServerInstance to reach the service and then connect, send or release.
 * onDestroy releases the wrapper, so an unbound, destroyed service does not leave its media
 * connection open.
 */
package com.zalrezo.ddy.media.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zalrezo.ddy.media.media.listener.IHwyMediaListener;
import com.zalrezo.ddy.media.media.listener.IMediaServiceListener;
import com.zalrezo.ddy.media.oksocket.MsgDataBean;

import java.lang.ref.WeakReference;

public class MediaService extends Service implements IMediaWrap
{
    private MediaWrap mediaWrap;

    public MediaService()
    {
        mediaWrap = new MediaWrap();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Each bind gets a fresh binder, so callers should not rely on binder identity to detect
        // the same service.
        return new LocalBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        // Release runs before the superclass teardown so the wrapper is closed while the service
        // is still alive.
        release();
        super.onDestroy();
    }

    @Override
    public void connect(String token, int port, String ip, IHwyMediaListener iHwyMediaListener, String streamStr, IMediaServiceListener iMediaServiceListener, boolean isH265)
    {
        mediaWrap.connect(token, port, ip, iHwyMediaListener, streamStr, iMediaServiceListener, isH265);
    }

    @Override
    public void send(MsgDataBean item)
    {
        mediaWrap.send(item);
    }

    @Override
    public void release()
    {
        mediaWrap.release();
    }

    /**
     * Binder holding only a weak reference so the service can be collected once unbound.
     */
    public static class LocalBinder extends Binder
    {
        private WeakReference<MediaService> mediaServiceWeakReference;

        public LocalBinder(MediaService service)
        {
            mediaServiceWeakReference = new WeakReference<>(service);
        }

        public MediaService getServerInstance()
        {
            // Returns null once the service has been collected, so callers must check before use.
            return mediaServiceWeakReference.get();
        }
    }
}

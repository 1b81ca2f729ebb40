/*
 * Runs a timed frame loop over decoder b. a() starts it and e() asks the decoder for the next
 * frame, loading it through builder f_3 into a target a_2. When the target is ready it keeps the
 * bitmap and posts message 1 to handler c at its target time. Callback c then calls a(target),
 * which makes it the current frame, tells callback a its index, posts the previous target as
 * message 2 and calls e() again. Flags d (running), e (load in flight) and h (cleared) decide each
 * step, and all messages pass through c.
 */
package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.e_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

class f {
    private final com.bumptech.glide.b.a_2 b;
    private final Handler c;
    private final f.b a;
    private e_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> f_3;
    private boolean d = false;
    /**
     * True from the request in e() until a(target) takes the result, so at most one frame load is
     * pending.
     */
    private boolean e = false;
    /**
     * Set by c(); targets that arrive while it is true are sent off as message 2 and never shown.
     */
    private boolean h;
    private f.a_2 g;

    f(f.b callback, com.bumptech.glide.b.a_2 decoder, Handler handler, e_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> builder) {
        if(handler == null) {
            // A handler on the main looper with callback c, so both message kinds are handled on
            // the main thread.
            handler = new Handler(Looper.getMainLooper(), new f.c());
        }

        this.a = callback;
        this.b = decoder;
        this.c = handler;
        this.f_3 = builder;
    }

    public f(Context context, f.b callback, com.bumptech.glide.b.a_2 decoder, int width, int height) {
        // The builder is made from the decoder at width by height, using g_2.a(context).a() as the
        // bitmap pool.
        this(callback, decoder, (Handler)null, a(context, decoder, width, height, g_2.a(context).a()));
    }

    public void a(com.bumptech.glide.load.f<Bitmap> transformation) {
        if(transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        } else {
            // f_3 is replaced, so only loads started after this call use the transformation.
            this.f_3 = this.f_3.b(new com.bumptech.glide.load.f[]{transformation});
        }
    }

    public void a() {
        // A second a() while running does nothing; h is reset so a loop stopped by c() may be
        // started again.
        if(!this.d) {
            this.d = true;
            this.h = false;
            this.e();
        }

    }

    public void b() {
        // Only stops further requests; a load already in flight still reaches a(target), whose e()
        // call then does nothing.
        this.d = false;
    }

    public void c() {
        this.b();
        if(this.g != null) {
            // The current target is handed to g_2.a and dropped, so d() returns null afterwards.
            g_2.a(this.g);
            this.g = null;
        }

        this.h = true;
    }

    public Bitmap d() {
        return this.g != null?this.g.a():null;
    }

    // Requests the next frame, to be delivered at the time the decoder gives for it.
    private void e() {
        if(this.d && !this.e) {
            this.e = true;
            this.b.a();
            // Example: at uptime 10,000 ms with b.b() returning 100, the frame is due at 10,100.
            long targetTime = SystemClock.uptimeMillis() + this.b.b();
            f.a_2 target = new f.a_2(this.c, this.b.d(), targetTime);
            // Each load gets a fresh d holding a random UUID, so no two loads' d values are equal.
            this.f_3.b(new f.d()).a(target);
        }

    }

    void a(f.a_2 target) {
        if(this.h) {
            this.c.obtainMessage(2, target).sendToTarget();
        } else {
            f.a_2 previous = this.g;
            // The new frame becomes current and is announced before the previous target is posted
            // as message 2, so d() always has a frame to return.
            this.g = target;
            this.a.b(target.b);
            if(previous != null) {
                this.c.obtainMessage(2, previous).sendToTarget();
            }

            // Clearing e before e() lets it request the next frame, keeping the loop going while d
            // is true.
            this.e = false;
            this.e();
        }

    }

    private static e_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> a(Context context, com.bumptech.glide.b.a_2 decoder, int width, int height, com.bumptech.glide.load.engine.a.c pool) {
        h frameDecoder = new h(pool);
        g frameLoader = new g();
        com.bumptech.glide.load.a_2 sourceEncoder = com.bumptech.glide.load.resource.a_2.b();
        // Frames come from h with the given pool, with disk caching off and sizes fixed at width
        // by height.
        return g_2.b(context).a(frameLoader, com.bumptech.glide.b.a_2.class).a(decoder).a(Bitmap.class).b(sourceEncoder).b(frameDecoder).b(true).b(DiskCacheStrategy.NONE).b(width, height);
    }

    static class d implements b_2 {
        private final UUID a;

        public d() {
            this(UUID.randomUUID());
        }

        d(UUID uuid) {
            this.a = uuid;
        }

        @Override
        public boolean equals(Object other) {
            // Equality and hashCode both rest only on the UUID.
            return other instanceof d?((d)other).a.equals(this.a):false;
        }

        @Override
        public int hashCode() {
            return this.a.hashCode();
        }

        @Override
        public void a(MessageDigest digest) throws UnsupportedEncodingException {
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    static class a_2 extends com.bumptech.glide.g.b.g {
        private final Handler a;
        private final int b;
        private final long c;
        private Bitmap d;

        public a_2(Handler handler, int index, long targetTime) {
            this.a = handler;
            this.b = index;
            this.c = targetTime;
        }

        public Bitmap a() {
            return this.d;
        }

        @Override
        public void onResourceReady(Object resource, com.bumptech.glide.g.a.c animation) {
            this.a((Bitmap)resource, animation);
        }

        // Keeps the frame and posts it to the handler at the target time.
        public void a(Bitmap resource, com.bumptech.glide.g.a.c<? super Bitmap> animation) {
            this.d = resource;
            Message message = this.a.obtainMessage(1, this);
            // The target time uses the same uptime clock as SystemClock.uptimeMillis in e(); a
            // time already past is delivered as soon as the queue allows.
            this.a.sendMessageAtTime(message, this.c);
        }
    }

    // Message 1: a frame is ready; message 2: a stale target is cleared.
    private class c implements Handler.Callback {
        private c() {
        }

        @Override
        public boolean handleMessage(Message message) {
            boolean handled = false;
            if(message.what == 1) {
                f.a_2 target = (f.a_2)message.obj;
                f.this.a(target);
                handled = true;
            } else if(message.what == 2) {
                g_2.a((f.a_2)message.obj);
            }

            // Returns true only for message 1; message 2 returns false after its work.
            return handled;
        }
    }

    public interface b {
        /**
         * Receives the index the decoder gave through d() when the frame was requested.
         */
        void b(int frameIndex);
    }
}

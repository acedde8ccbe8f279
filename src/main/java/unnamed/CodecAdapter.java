/*
 * Abstracts a MediaCodec-style codec. Callers dequeue and queue input buffers, dequeue and release
 * output buffers, and drive the lifecycle through start, flush and release, with a listener
 * invoked on a given Handler.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public interface CodecAdapter {
    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    ByteBuffer getInputBuffer(int i);

    ByteBuffer getOutputBuffer(int i);

    MediaFormat getOutputFormat();

    void queueInputBuffer(int i, int i2, long j, int i3);

    void queueSecureInputBuffer(int i, CryptoData cryptoData, long j, int i2);

    void release();

    void releaseOutputBuffer(int i, long j);

    void setCodecOutputs(ArrayList arrayList);

    void setParameters(Bundle bundle);

    void setVideoScalingMode(int i);

    void releaseBuffer(int i);

    void flush();

    void setCodecInputs(ArrayList arrayList);

    void setListener(CodecListener codecListener, Handler handler);

    void setOutputSurface(Surface surface);

    void start();

    /**
     * Returns false by default, so implementations that don't override it report every codec error
     * as unhandled.
     */
    default boolean onError(CodecError codecError) {
        return false;
    }

    /**
     * By default the task runs at once on the calling thread, not posted elsewhere.
     */
    default void dispatchRunnable(CodecTask runnable) {
        runnable.run();
    }
}

/*
 * Decodes an H.264 stream straight onto a surface through one shared MediaCodec. initMediaCodec
 * must run first to create, configure and start the decoder for the given size. decodeAndPlayVideo
 * then feeds one encoded chunk per call and renders whatever frames are ready, and
 * releaseMediaCodec stops and frees the decoder.
 */
package com.vs.happykey.utils;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaCodecUtils {
    private MediaCodec mMediaCodecDecoder;
    private static MediaCodecUtils mediaCodecUtils;

    private MediaCodecUtils() {

    }

    public static synchronized MediaCodecUtils getInstance() {
        if (mediaCodecUtils == null) {
            mediaCodecUtils = new MediaCodecUtils();
        }
        return mediaCodecUtils;
    }

    public void initMediaCodec(SurfaceHolder surfaceHolder, int width, int height) {
        try {
            mMediaCodecDecoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            e.printStackTrace();
        }

        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        // Passing the holder's surface makes the codec render frames there, so no output bytes
        // pass through this class.
        mMediaCodecDecoder.configure(mediaFormat, surfaceHolder.getSurface(), null, 0);
        mMediaCodecDecoder.start();

    }

    public void decodeAndPlayVideo(byte[] encodedData) {
        ByteBuffer[] inputBuffers = mMediaCodecDecoder.getInputBuffers();
        // Timeout 0 polls without waiting, so when no input buffer is free the chunk is dropped
        // rather than queued.
        int inputBufferId = mMediaCodecDecoder.dequeueInputBuffer(0);
        if (inputBufferId >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufferId];
            inputBuffer.clear();
            // put throws BufferOverflowException if the chunk is larger than the codec's input
            // buffer.
            inputBuffer.put(encodedData);
            // Presentation time is in microseconds: a nanoTime of 5,000,000,000 gives 5,000,000.
            mMediaCodecDecoder.queueInputBuffer(inputBufferId, 0, encodedData.length, System.nanoTime() / 1000, 0);
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Negative results such as the try-again or format-changed codes end the loop. Each ready
        // buffer is released with render set to true, which shows it on the surface.
        int outputBufferId = mMediaCodecDecoder.dequeueOutputBuffer(bufferInfo, 0);
        while (outputBufferId >= 0) {
            mMediaCodecDecoder.releaseOutputBuffer(outputBufferId, true);
            outputBufferId = mMediaCodecDecoder.dequeueOutputBuffer(bufferInfo, 0);
        }
    }


    public void releaseMediaCodec() {
        mMediaCodecDecoder.stop();
        mMediaCodecDecoder.release();
    }


}

/*
 * Wraps a payload in a 20-byte header and returns the result of sending the frame through
 * HIRSDK.dataSend on the given channel.
 */
package com.vs.happykey.utils;

import com.vs.happykey.HIRSDK;

public class VideoServiceUtil {

    public static int deviceDataSend(int channel,byte[] sendBuffer,int bufferLength){
        byte []buffer=new byte[20+bufferLength];
        //报文头起始字符
        buffer[0]=(byte)0xFF;
        //版本号
        buffer[1]=(byte)1;
        //指令标识
        buffer[4]=(byte)0x00;
        buffer[5]=(byte)0;
        buffer[6]=(byte)0;
        buffer[7]=(byte)0;
        //数据包长度
        buffer[8]=(byte)0x18;
        //指令长度
        buffer[14]=(byte)0x62;
        buffer[15]=(byte)0x1B;
        //数据长度
        buffer[16]=(byte)(bufferLength & 0xFF);
        buffer[17]=(byte)((bufferLength & 0xFF00) / 256);
        buffer[18]=(byte)((bufferLength & 0xFF0000) / 65536);
        buffer[19]=(byte)((bufferLength & 0xFF000000) / 16777216);
        // sendBuffer must hold at least bufferLength bytes, or arraycopy throws.
        System.arraycopy(sendBuffer, 0, buffer, 20, bufferLength);
        return HIRSDK.dataSend(channel, buffer, buffer.length);
    }
}

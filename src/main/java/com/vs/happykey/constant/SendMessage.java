/*
 * Holds the string values used as message names around calls, talkback, peeping, unlocking and
 * device or phone checks. Several come in pairs, such as CHECKDEVICE with CHECKDEVICE_RESPONSE and
 * START_PEEP with START_PEEP_RESPONSE.
 */
package com.vs.happykey.constant;

public class SendMessage {

    /**
     * The busy and not-busy values differ only in "Is" versus "Not", so a contains("Busy") test
     * would match both; compare whole strings.
     */
    public static final String DEVICE_AUDIO_IS_BUSY = "deviceAudioIsBusy";
    public static final String DEVICE_AUDIO_NOT_BUSY = "deviceAudioNotBusy";
    /**
     * The string value differs from the constant name here and in TELL_MOBILE_ALREADY_ANSWER, so
     * search on the value, not the name, when tracing a message.
     */
    public static final String PUSH_MOBILE_CLICK = "mobileClickPush";
    public static final String MOBILE_ANSWER_CALL = "mobileAnswerCall";
    public static final String CALL_ANSWER_PAGE = "callAnswerPage";
    public static final String TELL_MOBILE_ALREADY_ANSWER = "tellMobileAnswer";
    public static final String CHECKDEVICE = "checkDevice";
    public static final String CHECKDEVICE_RESPONSE = "checkDeviceResponse";
    public static final String CHECKMOBILE = "checkMobile";
    public static final String CHECKMOBILE_RESPONSE = "checkMobileResponse";
    public static final String START_CALL = "startCall";
    public static final String END_CALL = "endCall";
    public static final String REQUEST_MOBILE_END_CALL = "requestMobileEndCall";
    public static final String CLOSE_TALKBACK = "closeTalkBack";
    public static final String START_SEND_AUDIO_STREAM = "startSendAudioStream";
    public static final String START_SEND_VIDEO_STREAM = "startSendVideoStream";
    public static final String TAKE_PHOTO = "takePhoto";
    public static final String START_PEEP = "startPeep";
    public static final String START_PEEP_RESPONSE = "startPeepResponse";
    public static final String END_PEEP = "endPeep";
    public static final String UNLOCK = "unlock";
    public static final String REQUEST_AUDIO = "requestAudio";
}

/*
 * Checks, once a StartCheckEvent arrives, that the cached bound devices still answer, and
 * reconnects those that stop answering. Each timer tick reads the "boundDeviceList" cache,
 * refreshes each device's online flag from HttpJsonrpc, records connected devices in maps under
 * their connect ID and sends them "checkDevice". DeviceArrivedEvent replies set the matching
 * entry's arrived flag. Meanwhile firstValid, secondValid and thirdValid run in turn on the
 * scheduled pool, resending to silent devices and finally reconnecting them under a new connect
 * ID. A LogoutEvent stops the timer and pool and closes every connect ID in maps.
 */
package com.vs.happykey.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.vs.happykey.HIRSDK;
import com.vs.happykey.HttpJsonrpc;
import com.vs.happykey.bean.BoundDeviceInfo;
import com.vs.happykey.bean.ReBuildBD;
import com.vs.happykey.event.DeviceArrivedEvent;
import com.vs.happykey.event.LogoutEvent;
import com.vs.happykey.event.StartCheckEvent;
import com.vs.happykey.utils.VideoServiceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * every 20 seconds to scan the status of each device every in the list,and check whether the device can work normally.
 *
 */
public class DeviceStatusManagementService extends Service {

    private static final String TAG = DeviceStatusManagementService.class.getSimpleName();

    // 第一次校验， 第二次校验， 第三重校验

    private Timer timer; // 定时任务调度器
    private TimerTask timerTask;

    // Executor三级校验
    private Map<Integer, BoundDeviceInfo> maps = new ConcurrentHashMap<Integer, BoundDeviceInfo>();
    /**
     * Delays in seconds before the first, second and third check rounds; with 5, 5, 5 a device
     * silent throughout gets its reconnect attempt about 15 s after the tick that first checked
     * it.
     */
    private int[] data = new int[]{5, 5, 5};
    /**
     * Three threads run the delayed rounds; rounds from consecutive ticks can overlap, and all of
     * them share maps and the device objects inside it.
     */
    private ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(3);


    public DeviceStatusManagementService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // Only registers for events here; no checking happens until a StartCheckEvent calls
        // startTimer.
        super.onCreate();

        // 注册EventBus
        EventBus.getDefault().register(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike the logout handler, destruction closes no connect IDs.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        EventBus.getDefault().unregister(this);
        // shutdown rejects new rounds, while rounds already scheduled may still run under the
        // pool's default policy.
        newScheduledThreadPool.shutdown();
    }


    // 本地任务调度器, 20秒定时器
    private void startTimer() {
        // Each call replaces the running Timer with a fresh one. Its first tick runs at once, then every 20000 ms.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // 每20秒获取一次设备列表，然后循环去检测设备状态
                ArrayList<BoundDeviceInfo> deviceInfoArrayList = CacheMemoryUtils.getInstance().get("boundDeviceList");

                if (deviceInfoArrayList == null || deviceInfoArrayList.size() == 0) {
                    return;// 列表不存在，直接退出
                }


                for (BoundDeviceInfo boundDeviceInfo : deviceInfoArrayList) {
                    String deviceSn = boundDeviceInfo.getDeviceSN();
                    String statusResponse = HttpJsonrpc.getInstance().requestStatus(deviceSn);// 网络请求
                    JSONObject jsonObject = JSONObject.parseObject(statusResponse);
                    // A missing status reply for one device ends the whole tick: later devices go
                    // unchecked and firstValid is not scheduled.
                    if (jsonObject == null) {
                        Log.i(TAG, "jsonObject 为空，获取不到状态");
                        return;
                    }
                    String deviceStatus = jsonObject.getString("status");
                    Log.i(TAG, "设备 " + boundDeviceInfo.getDeviceSN() + " 状态为：" + deviceStatus);
                    if (!"online".equals(deviceStatus)) {//设备不在线
                        boundDeviceInfo.setOnlineState(false);
                        CacheMemoryUtils.getInstance().put("boundDeviceList", deviceInfoArrayList);
                        continue;
                    }
                    String connectMode = jsonObject.getString("mode");
                    // A null mode marks the device offline but, unlike the offline branch above,
                    // does not rewrite the cache.
                    if (connectMode == null) {
                        Log.e(TAG, "连接模式为null");
                        boundDeviceInfo.setOnlineState(false);
                        continue;
                    }
                    int connectId = boundDeviceInfo.getConnectId(); // 通信ID， 确保唯一， 每个boundDeviceInfo的Connectid都是独有的。
                    // A device that has no connection yet (ID 0) is not checked; the status query
                    // below connects it, and a later tick checks it under its own ID.
                    if (connectId != 0) {
                        boundDeviceInfo.setCanArrived(false);// 重置为未到达，等待设备回复
                        maps.put(connectId, boundDeviceInfo); // 加入待校验的maps
                        // 11 is the byte length of "checkDevice". The entry is stored under its
                        // connect ID before sending, so a reply event can find it.
                        int checkDevice = VideoServiceUtil.deviceDataSend(connectId, "checkDevice".getBytes(), 11); // 指令发送。必须通信ID和deviceSN对应
                        if (checkDevice != 0) {
                            Log.e(TAG, "检查设备指令发送给设备失败.connectId：" + connectId);
                        }
                    }

                    // Devices that were already online and connected are still in maps and still get
                    // the check. Only the status query and cache write are skipped for them.
                    if (boundDeviceInfo.getOnlineState() && connectId != 0) {  // 如果boundDeviceInfo本来就是在线的
                        Log.e(TAG, "设备" + boundDeviceInfo.getDeviceSN() + "本来就在线");
                        continue;
                    }

                    // Only devices that were offline or unconnected reach here; they are flagged
                    // online and subscribed through statusQuery, and the cache is rewritten with
                    // the updated list.
                    boundDeviceInfo.setOnlineState(true);

                    // 订阅状态获取
                    HIRSDK.statusQuery(boundDeviceInfo.getDeviceSN().getBytes());

                    CacheMemoryUtils.getInstance().put("boundDeviceList", deviceInfoArrayList);
                }
                // 开始过三轮校验
                firstValid();
            }

        };
        timer.schedule(timerTask, 0, 20000); // 20s
    }

    // 调度器
    private void firstValid() {
        // 应该判断是否全部得到
        newScheduledThreadPool.schedule(() -> {
            // Round one runs data[0] seconds after the tick: every device in maps still not marked
            // arrived gets the check resent, and secondValid is scheduled only if at least one was
            // found. Entries stay in maps across ticks unless thirdValid re-keys them.
            boolean isContainFalse = false;// 默认全部到达
            Set<Map.Entry<Integer, BoundDeviceInfo>> entries = maps.entrySet();
            Iterator<Map.Entry<Integer, BoundDeviceInfo>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, BoundDeviceInfo> next = iterator.next();
                BoundDeviceInfo value = next.getValue();
                if (value.isCanArrived() == false) {//  只要有一个返回false，那就进行第二次
                    isContainFalse = true;
                    VideoServiceUtil.deviceDataSend(next.getKey(), "checkDevice".getBytes(), 11); // 再发送一次
                }
            }

            if (isContainFalse) {
                secondValid();
            }

        }, data[0], TimeUnit.SECONDS);

    }

    private void secondValid() {
        newScheduledThreadPool.schedule(() -> {
            // Round two repeats the same scan after a further data[1] seconds; only a device still
            // silent by then leads to thirdValid.
            boolean isContainFalse = false;// 默认全部到达
            Set<Map.Entry<Integer, BoundDeviceInfo>> entries = maps.entrySet();
            Iterator<Map.Entry<Integer, BoundDeviceInfo>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, BoundDeviceInfo> next = iterator.next();
                BoundDeviceInfo value = next.getValue();
                if (value.isCanArrived() == false) {//  只要有一个返回false，那就进行第三次
                    isContainFalse = true;
                    VideoServiceUtil.deviceDataSend(next.getKey(), "checkDevice".getBytes(), 11); // 再发送一次
                }
            }

            if (isContainFalse) {
                // 3 再次调度
                thirdValid();
            }

        }, data[1], TimeUnit.SECONDS);
    }

    // 第三次校验：重新连接仍未到达的设备，重置通信ID。
    private void thirdValid() {
        newScheduledThreadPool.schedule(() -> {
            // 全部再来一遍，组成一个列表
            List<ReBuildBD> reBuildList = new ArrayList<>();

            // A device whose connect mode is missing or whose reconnect fails stays under its old
            // key with the flag still false, so the next tick retries it under the old ID.
            Set<Map.Entry<Integer, BoundDeviceInfo>> entries = maps.entrySet();
            Iterator<Map.Entry<Integer, BoundDeviceInfo>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, BoundDeviceInfo> next = iterator.next();
                BoundDeviceInfo value = next.getValue();
                if (value.isCanArrived() == false) {//  仍未到达，重新连接
                    // 1》获取deviceSN
                    int oldConnectId = next.getKey();
                    BoundDeviceInfo boundDeviceInfo = next.getValue();
                    String deviceSN = next.getValue().getDeviceSN();
                    // 2》 拿着deviceSn 连接模式
                    String deviceConnectMode = HttpJsonrpc.getInstance().requestConnMode(deviceSN);
                    if (TextUtils.isEmpty(deviceSN) || TextUtils.isEmpty(deviceConnectMode)) {
                        continue;//  再次获取下一个
                    }// 获取到动态地址和标记名

                    // 3 connect连接获取通信ID
                    int connect = HIRSDK.getInstance().connect(deviceSN.getBytes(), deviceConnectMode.getBytes());
                    // The old ID is closed only after a successful connect, so a failed attempt
                    // leaves the existing connection open.
                    if (connect == -1) { // 连接失败
                        continue;
                    }

                    // 不操作本地数据库，直接替换已有maps的key（connectid和devicesn需要一一对应）
                    boundDeviceInfo.setConnectId(connect); // 这里完成一个重新关联行为

                    // 4》 close掉原有的通信ID
                    HIRSDK.close(oldConnectId);

                    // Re-keying is collected and applied after the loop.
                    ReBuildBD reBuild = new ReBuildBD();
                    reBuild.setOldKey(oldConnectId);
                    reBuild.setNewKey(connect);
                    reBuild.setBoundDeviceInfo(boundDeviceInfo);
                    reBuildList.add(reBuild);

                }
            }
            // 将列表通知到maps
            for (ReBuildBD rbd : reBuildList) {
                replaceMap(rbd.getOldKey(), rbd.getNewKey(), rbd.getBoundDeviceInfo());
            }

            reBuildList.clear();

        }, data[2], TimeUnit.SECONDS);
    }


    // 用新的通信ID替换maps中旧的key
    private void replaceMap(int oldKey, int newKey, BoundDeviceInfo boundDeviceInfo) {
        // 1》remove掉
        if (maps.size() <= 0) return;
        // Removes oldKey through the key-set iterator, with each Integer key unboxed so the test
        // compares values, then stores the device under newKey, replacing any entry already there.
        // On an empty map it returns before adding anything.
        Set<Integer> integers = maps.keySet();
        Iterator<Integer> iterator = integers.iterator();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            if (oldKey == next) {
                iterator.remove();
            }
        }

        maps.put(newKey, boundDeviceInfo);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(DeviceArrivedEvent deviceArrivedEvent) {
        // connid是唯一的，
        // 有则设为true
        int connId = deviceArrivedEvent.getConnId();
        // Sets the arrived flag on the entry whose key equals the reply's connect ID; an ID not in
        // maps is ignored. Runs on the main thread while the check rounds read the same flags from
        // pool threads.
        Set<Map.Entry<Integer, BoundDeviceInfo>> entries = maps.entrySet();
        for (Map.Entry<Integer, BoundDeviceInfo> item : entries) {
            if (item.getKey() == connId) {
                BoundDeviceInfo boundDeviceInfo = item.getValue();
                boundDeviceInfo.setCanArrived(true);

                // Puts back the same object under the same key, which a ConcurrentHashMap permits
                // during iteration.
                maps.put(item.getKey(), boundDeviceInfo);
            }
        }
    }


    // 操作指令变更
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(StartCheckEvent startCheckEvent) {
        // 开始检测是否设备断线、连通
        startTimer();
    }

    // 退出登陆指令，停止检测并关闭所有连接
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LogoutEvent logoutEvent) {
        Log.e("AAAAA", "====Service LogoutEvent" );
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (newScheduledThreadPool != null) {
            newScheduledThreadPool.shutdown();
        }


        // Closes every connect ID still in maps but leaves maps itself and the cached device list
        // unchanged.
        Set<Map.Entry<Integer, BoundDeviceInfo>> entries = maps.entrySet();
        Iterator<Map.Entry<Integer, BoundDeviceInfo>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, BoundDeviceInfo> next = iterator.next();
            int key = next.getKey();
            Log.e("AAAA", "============close:" +key);
            HIRSDK.close(key);
        }
    }

}

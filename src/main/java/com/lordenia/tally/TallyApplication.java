/*
 * Sets up process-wide services when the app starts. attachBaseContext installs Tinker patching
 * through Beta before onCreate runs. onCreate then stores the application in AppHolder, sets the
 * default SmartRefreshLayout colors, header and footer, reads the distribution channel from the
 * installed APK with ChannelReader, and hands that channel to initBugly and initTalkingData.
 * getAppComponent separately builds a ContextModule on first request and caches it.
 */
package com.lordenia.tally;

import android.app.Application;
import android.content.Context;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;

import com.lordenia.tally.di.ContextModule;
import com.lordenia.tally.di.ContextProvider;
import com.lordenia.tally.holder.ContextHolder;
import com.lordenia.tally.ui.activity.MainActivity;
import com.lordenia.tally.utils.AppHolder;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tendcloud.tenddata.TCAgent;

import dagger.internal.Preconditions;

import java.io.File;
import java.util.Map;

public class TallyApplication extends Application{

    /**
     * Cached by getAppComponent; null until its first call.
     */
    private ContextProvider appComponent;
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK setup below, so AppHolder is already populated while that setup runs.
        AppHolder.application = this;
        AppHolder.context = this.getApplicationContext();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout)->
                layout.setPrimaryColorsId(R.color.windowsBackground,R.color.mainTextColor));
        // 设置默认的刷新头部和底部样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout)->
                new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout)->
                new ClassicsFooter(context));

        // The channel map is read from the APK file itself; an empty path or a null map leaves
        // channelInfo null, and both SDKs then receive a null channel.
        String apkPath = getApplicationContext().getApplicationInfo().sourceDir;
        ChannelInfo channelInfo = null;
        if (!TextUtils.isEmpty(apkPath)) {
            Map<String, String> map = ChannelReader.getMap(new File(apkPath));
            if (map != null) {
                String channel = map.get("channel");
                // Removing the channel key leaves only the extra entries, which ChannelInfo keeps
                // alongside the channel name.
                map.remove("channel");
                channelInfo = new ChannelInfo(channel, map);
            }
        }
        Log.i("channel","channel:"+(channelInfo==null?null: channelInfo.getChannel()));
        String channel = channelInfo==null?null: channelInfo.getChannel();
        initBugly(channel);
        initTalkingData(channel);
    }

    private void initBugly(String channel){
        Beta.enableHotfix=true;// 设置开启热更新能力
        Beta.canAutoDownloadPatch=true;// 设置是否自动下载补丁
        Beta.canNotifyUserRestart=false;// 设置是否提示用户重启
        Beta.canAutoPatch=true;// 设置是否自动合成补丁
        Beta.autoDownloadOnWifi=true;
        Beta.appChannel=channel;// 设置渠道
        Beta.canShowUpgradeActs.add(MainActivity.class); //设置只在MainActivity中显示有更新时的弹窗

        //设置开发设备为false
        Bugly.setIsDevelopmentDevice(this,false);
        // Called after every Beta flag above is assigned, so the patch, upgrade-dialog and channel
        // settings are in place when the SDK initialises.
        Bugly.init(this,"YOUR_BUGLY_APP_ID",false);
    }

    private void initTalkingData(String channel){
        // Logging is switched off before init, and uncaught-exception reporting is turned on after
        // init.
        TCAgent.LOG_ON= false;
        TCAgent.init(this,"YOUR_TALKINGDATA_APP_ID",channel);
        TCAgent.setReportUncaughtExceptions(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so Tinker is installed before initBugly
        // enables hotfix and calls Bugly.init.
        Beta.installTinker();
    }

    public ContextProvider getAppComponent() {
        // Built lazily: the first call wraps this application in a ContextHolder, passes it
        // through the ContextModule builder and caches the result; later calls return that same
        // instance.
        if (appComponent == null) {
            ContextModule.Builder builder = ContextModule.builder();
            builder.contextHolder = Preconditions.checkNotNull(new ContextHolder(this));
            if (builder.contextHolder == null) {
                throw new IllegalStateException(ContextHolder.class.getCanonicalName() + " must be set");
            }
            appComponent = new ContextModule(builder, (byte) 0);
        }
        return appComponent;
    }
}

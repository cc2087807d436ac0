/*
 * Manages rewarded video ads from the NGA SDK and reports their state to the game as handler
 * messages. initVideo loads an ad when videos are allowed. The listener's callbacks pass through
 * videoController, which turns SDK events into button and reward messages and keeps isOk for
 * isVideoReady. showVideo plays the cached ad held in mController. After a failed show or a closed
 * ad, countDown waits five seconds and loads the next ad, and a flag keeps only one reload pending
 * at a time.
 */
package com.weltaria.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.weltaria.common.UserApp;

import java.util.Timer;
import java.util.TimerTask;

public class VideoManager extends VideoManagerTemplate {
	//广告类事件
	private final static int VideoDestroy      = -1;  //生命周期，销毁事件
	private final static int VideoPause        = 0;  //生命周期，中断暂停事件
	private final static int VideoResume       = 1;  //生命周期，恢复事件
			
	private final static int VideoButtonOff    = -2; //普通，关闭播放按钮事件
	private final static int VideoButtonOn     = 2; //普通，开启播放按钮事件
	private final static int VideoShow         = 1; //普通，显示视频广告
	private final static int VideoClose        = 4; //普通，关闭视频广告事件

	
	/**
	 * Codes from the listener side (ready, show success or fail, completed, close) go to
	 * videoController. Codes sent to the game (button on or off, show fail, reward) go to
	 * sendVideoState. Several share numeric values, so the two switches must not be mixed.
	 */
	private final static int VideoReadyFail     = -1; //准备广告失败
	private final static int VideoReadyOK       = 0; //准备广告成功
	private final static int VideoSkip          = 2; //退出广告，继续游戏
	private final static int VideoShowFail      = -1; //广告播放失败
	private final static int VideoShowSucceed   = 1; //广告展示成功
	
	private final static int VideoSucceed     = 3; //广告播放完成
	
	/**
	 * The delay is in milliseconds and is counted from the moment a failure or close schedules a
	 * reload.
	 */
	private final static int  downTime = 5000;

	
	//视频管理器
	private static VideoManager videoManager;

	//视频实例化
	private Context initContext;
	
    //广告实例
    private NGAVideoController mController;
  private Timer timer;
  /**
   * isOk is true only between a ready event and the next show or failure. downIsDisPose is true
   * while a reload is scheduled.
   */
  private boolean isOk=false;
  private boolean downIsDisPose = false;
	
  /**
   * 激励视频广告的回调事件。
   */
  NGAVideoListener mAdListener = new NGAVideoListener() {

     /**
      * 广告展示回调事件。
      */
     @Override
     public void onShowAd() {
          UserApp.LogD("Video", "onShowAd");
          videoController(VideoShowSucceed);
     }

     /**
      * 广告点击回调事件。
      */
     @Override
     public void onClickAd() {
          UserApp.LogD("onClickAd");
     }

     /**
      * 广告关闭回调事件。
      */
     @Override
     public void onCloseAd() {
          // With the controller cleared, show() does nothing until the next onReadyAd supplies a
          // new one.
          mController = null;
          UserApp.LogD("onCloseAd");
          videoController(VideoClose);
     }

     /**
      * 广告失败回调事件。
      *
      * @param errorCode 错误码
      * @param message   错误原因
      */
     @Override
     public void onErrorAd(int errorCode, String message) {
          UserApp.LogD("onErrorAd code=" + errorCode);
          videoController(VideoShowFail);
     }

     /**
      * 广告请求回调事件。
      */
     @Override
     public void onRequestAd() {
          UserApp.LogD("onRequestAd");
     }

     /**
      * 广告准备回调事件，保存控制器供展示时使用。
      *
      * @param controller 控制器
      * @param <T>        激励视频控制器
      */
     @Override
     public <T extends NGAdController> void onReadyAd(T controller) {
          UserApp.LogD("onReadyAd");
          // The controller is kept so that a later showVideo can play this cached ad.
          mController = (NGAVideoController) controller;
          videoController(VideoReadyOK);
     }
     
     @Override
     public void onCompletedAd() {
          UserApp.LogD("onCompletedAd");
          videoController(VideoSucceed);
     }
  };
  
  private void init() {
	  
  }
  
  public void loadAd() {
	      // Activity、应用ID、广告位ID
	      NGAVideoProperties property = new NGAVideoProperties((Activity) initContext,"YOUR_APP_ID","YOUR_POSITION_ID");
	      // Each load builds new properties with the same listener, so every ad's callbacks arrive
	      // at mAdListener.
	      property.setListener(mAdListener);

	      NGASDK ngasdk = NGASDKFactory.getNGASDK();
	      ngasdk.loadAd(property);
  }

  private void show() {
     // With no controller or no cached ad, show returns silently and no state message is sent.
     if (mController != null) {
          if (!mController.hasCacheAd()){
               return;
          }
          mController.showAd();
     }
  }

  //广告的回调
    private void VideoActivityChange(int activityState) {
    	// Only VideoDestroy has a case, and it takes no action; other lifecycle codes pass
    	// through.
    	switch (activityState) {
    	case VideoDestroy:
			break;
    	}
    }

    //外调视频管理器
    public static VideoManager getInstance() {
    	// The instance is created on the first call and shared afterwards.
    	if(videoManager == null) {
    		videoManager = new VideoManager();
    	}
    	return videoManager;
    }

	@Override
	public void initVideo(Context context) {
		super.initVideo(context);
		// * 绑定上下文资源
		initContext = context;
		// When videos are not allowed, no timer is made and no ad is loaded, so isOk stays false.
		if(!isAllowShowVideo())
	    {
			UserApp.LogD("VideoManager  initVideo 不显示视频按钮");
	    }
	    else
	    {
	    	timer = new Timer();
	    	init();
	    	loadAd();
	    }
	}

	@Override
	public void showVideo(Context context, int videoPosition) {
		super.showVideo(context,videoPosition);
		if(!isAllowShowVideo())
	    {
			UserApp.LogD("Video", "VideoManager isVideoReady不显示视频按钮");
	    }
	    else
	    {
	    	show();
	    }
	}

	private void videoController(int state) {
		// For example, onReadyAd passes 0, which becomes sendVideoState(2), which sends what=0,
		// arg1=2 and sets isOk to true.
		switch (state) {
		case VideoReadyOK:
			sendVideoState(VideoButtonOn);
			break;
		case VideoShowSucceed:
			sendVideoState(VideoButtonOff);
			break;
		case VideoShowFail:
			sendVideoState(VideoShowFail);
			// A failed show and a closed ad both schedule a reload through countDown.
			countDown();
			break;
		case  VideoSucceed:
			sendVideoState(VideoShow);
			break;
		case  VideoClose:
			countDown();
			break;
		}
	}
	
	private void sendVideoState(int state) {
          //发送消息给广告管理器控制
          Message msg =handler.obtainMessage();
		
          // Messages with what=0 carry a button state in arg1 (0 = request failed, 1 = hide
          // button, 2 = show button). what=1 tells the game to grant the reward.
          switch (state) {
        	case  VideoShowFail:
      		 	msg.what=0;
       		 	msg.arg1=0;
				isOk = false;
      		 	UserApp.LogD("发送视频广告请求失败事件...");
       	 		break;
              case  VideoButtonOff:
            	  //关闭视频播放按钮
            	  msg.what=0;
            	  msg.arg1=1;
            	  UserApp.LogD("发送关闭视频播放按钮事件...");
            	  isOk = false;
            	  break;
              case  VideoButtonOn:
            	  //视频广告准备完毕
            	  msg.what=0;
            	  msg.arg1=2;
            	  UserApp.LogD("发送开启视频播放按钮事件...");
            	  isOk = true;
            	  break;
              case  VideoShow:
            	  //视频广告播放完成，发放奖励
            	  msg.what=1;
            	  UserApp.LogD("发送调用奖励视频事件...");
            	  break;
        }
		 handler.sendMessage(msg);
	}

	@Override
	public boolean isVideoReady(Context context) {
		if(!isAllowShowVideo())
	    {
			UserApp.LogD("Video", "isVideoReady不显示视频按钮");
			return false;
	    }
	    else
	    {
	    	UserApp.LogD("广告是否可见:"+isOk);
	    	// The result reflects the most recent ready, show or fail event.
	    	return isOk;
	    }	
	}
	
	/* (non-Javadoc)
	 * @see com.weltaria.ad.VideoManagerTemplate#onResume()
	 * 生命周期，外运回来
	 */
	@Override
	public void onResume() {
		super.onResume();
		VideoActivityChange(VideoResume);
	}

	/* (non-Javadoc)
	 * @see com.weltaria.ad.VideoManagerTemplate#onPause()
	 * 生命周期，外运
	 */
	@Override
	public void onPause() {
		super.onPause();
		VideoActivityChange(VideoPause);
	}
	
	/* (non-Javadoc)
	 * @see com.weltaria.ad.VideoManagerTemplate#onDestory()
	 * 生命周期，停止
	 */
	@Override
	public void onDestory() {
		super.onDestory();
		// Cancelling drops any pending reload, and clearing the flag lets countDown schedule
		// again. Because a cancelled Timer cannot schedule new tasks, countDown creates a new one.
		if(timer!=null)
		{
			timer.cancel();
			timer=null;
			downIsDisPose = false; //取消的倒计时不再占用
		}
		VideoActivityChange(VideoDestroy);
	}
	
	///倒记时
	private void countDown() {
		// Calls made while a reload is pending are only logged, so a close following a failure
		// does not queue a second load.
		if(!downIsDisPose)
		{
			downIsDisPose = true;
			if(timer==null)
			{
				timer=new Timer();
			}
			timer.schedule(new TimerTask(){
				 @Override
				 public void run() {
					 ((Activity)initContext).runOnUiThread(new Runnable() {
			    		 @Override  
			    		 public void run() {
			    			 loadAd();
			    			 downIsDisPose = false;
			    			 UserApp.LogD("再次请求广告数据");
			    		 }
					 });
				 } 
		   }, downTime); 
		}
		else
		{
			UserApp.LogD("限制多次执行倒计时任务");
		}
	}
}

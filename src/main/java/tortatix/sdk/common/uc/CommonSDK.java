/*
 * Adapts the UCGameSDK library to the SDKBase lifecycle: SDKBase calls the *Impl hooks, these
 * drive UCGameSDK.defaultSDK(), and the library's asynchronous callbacks are turned into reports
 * such as initSucceed, loginSucceed, payOrdered or payCancelled. Initialization comes first,
 * because initUC configures cpId, gameId, orientation and login style from the values
 * CommonConfigReader produced, and it also registers the logout listener. A successful login hands
 * the session id to SDKCoreFacade, and success is reported only after that call answers. The
 * float-button flag, the order flag and the back-key callback are instance state shared between
 * the hooks and those callbacks.
 */
package tortatix.sdk.common.uc;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.tortatix.sdk.core.config.ConfigReader;
import com.tortatix.sdk.core.open.SDKBase;
import com.tortatix.sdk.core.open.SDKCoreFacade;
import com.tortatix.sdk.core.open.SDKInterface;
import com.tortatix.sdk.core.open.UserInfo;
import com.tortatix.sdk.core.param.OrderParams;
import com.tortatix.sdk.core.task.LoginTask;
import com.tortatix.sdk.core.ui.floatview.FloatViewItem;
import com.tortatix.sdk.core.util.LogUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import tortatix.sdk.common.uc.params.CommonLoginParams;

/**
 * 联运中心SDK UC渠道接入
 */
public final class CommonSDK extends SDKBase {
    private static final String TAG = CommonSDK.class.getName();
    /**渠道SDK版本号*/
    private static final String VERSION = "3.0.2";
    /**渠道Id*/
    private static final int CHANNEL_ID = 2;
    /**渠道名称*/
    private static final String CHANNEL_NAME = "uc";
    /**订单ID参数名*/
    private static final String NAME_ORDER_ID = "orderId";
    
    /**
     * Replaced on every onKeyDown call and invoked by ucExit only when the user confirms leaving
     * the game.
     */
    private SDKInterface.CompleteCallBack mOnKeyDownCompleteListener;
    
	/**
	 * The defaults of 10 are used only until showFloatViewImpl overwrites both values from the
	 * config.
	 */
	private int floatToolsX = 10;
    private int floatToolsY = 10;
    /**
     * Set when the button is shown and cleared by dismissFloatButton, which uses it to avoid
     * destroying a button that was never created.
     */
    private boolean isFloatToolsShown = false;
    
    /**
     * Reset by ucPay before each payment, so a later exit from the payment page counts as a cancel
     * only if no order was placed in that attempt.
     */
    private boolean mUCOrderSuccess = false;

     UCCallbackListener<String> mOnLoginListener = new UCCallbackListener<String>() {

        @Override
        public void callback(int code, String msg) {
           LogUtil.d(TAG, "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
            switch (code) {
                case 0: // 登录成功
                   // The session id is read from the library after the callback, not from msg, and
                   // becomes the credential for the server-side login.
                   String sid = UCGameSDK.defaultSDK().getSid();
                    CommonLoginParams loginParams = new CommonLoginParams();
                    loginParams.setSId(sid);
                    // serverId comes from the config rather than from the library, because initUC
                    // passes 0 as the server id.
                    loginParams.setServerId(getInitConfig().get(CommonConfigReader.CHANNEL_SERVERID).getStringValue());//设置serverId
                    SDKCoreFacade.getInstance().loginCommonSDK(getActivity(), loginParams, new LoginTask.LoginCallBack() {
						
						@Override
						public void succeed(String message) {
							loginSucceed(message); 
						}
						
						@Override
						public void failed(String message) {
							loginFailed(message);
						}
					});
                    
                    Log.d(TAG, "UcSDK:SID="+sid);
                    break;
                // In this case initialization is run again and no login result is reported; the
                // login itself is not reissued here.
                case -10: // 尚未初始化
                    // 调用初始化接口
                	initUC();
                    break;
                case -11: // 该用户尚未登录
                	Log.d(TAG, "NO_LOGIN");
                	loginFailed(msg);
                    break;

                default:
                	loginFailed(msg);
                    break;
            }
        }
    };

    private UCCallbackListener<OrderInfo> mPayResultListener = new UCCallbackListener<OrderInfo>() {

        @Override
        public void callback(int statusCode, OrderInfo orderInfo) {
           LogUtil.d(TAG, "statusCode:  " +statusCode);
            switch (statusCode) {
                case 0: // 下单成功
                	// A success code with a null OrderInfo reports nothing and leaves the flag
                	// false, so a following exit code would be reported as a cancel.
                	if (orderInfo != null) {
                		payOrdered("已下单");
                		mUCOrderSuccess = true;
                	}
                    break;
                case -11: // 未登录
                    Toast.makeText(getActivity(), "请先登录后再支付", Toast.LENGTH_SHORT).show();
                    payFailed("请先登录后再支付");
                    break;
                case -10:
                case -2:
                {
                    payFailed("支付失败");
                }
                    break;
                // Leaving the page after a placed order is not a cancel: the payOrdered report
                // already went out.
                case -500: // 退出支付页面
                    if (!mUCOrderSuccess) {
                    	payCancelled("支付页面退出");
                    }
                    break;

                default:
                	Log.d(TAG, "error code statusCode:"+statusCode);
                    break;
            }
        }
    };
	   /**
	     * SDK初始化操作
	     * @note 异常错误码：-100
	     */
	    @Override
	    protected void initImpl() {
	    	initUC();
	    }
	    
	    
	    protected void doLoginImpl() {
	    	ucLogin();
	    }

	    protected void doPayImpl(OrderParams orderParams) {
	    	ucPay(orderParams);
	    	
	    }
	    

	    /**
	     * Any exception while building parameters or calling the library is reported once through
	     * initFailed by the outer catch; the init result itself arrives later through the
	     * callback.
	     */
	    private void initUC() {
	        try {
				GameParamInfo gpi = new GameParamInfo();
				// Integer.valueOf throws NumberFormatException for a non-numeric id, which the
				// outer catch of Exception reports through initFailed.
				gpi.setCpId(Integer.valueOf(getInitConfig().get(CommonConfigReader.CHANNEL_CPID).getStringValue()));

				gpi.setGameId(Integer.valueOf(getInitConfig().get(CommonConfigReader.CHANNEL_GAMEID).getStringValue()));
				
				
				gpi.setServerId(0);//serverId在用户登录时通过loginParams传入
				Log.d(TAG, "GameParamInfo:"+gpi.getGameId());
				// Each boolean picks one of two modes: true selects landscape or the standard
				// login screen, false selects portrait or the widget screen.
				if(getInitConfig().get(CommonConfigReader.ORIENTATION).getBooleanValue()) {
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);//游戏横屏
				} else {
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);//游戏竖屏 
				}
				if(getInitConfig().get(CommonConfigReader.LOGIN_FACE_TYPE).getBooleanValue()) {
					UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_STANDARD);//用户登录界面为标准样式
				} else {
					UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);//用户登录界面为widget样式
				}
							
				UCGameSDK.defaultSDK().initSDK(getActivity(), UCLogLevel.DEBUG,
						false, gpi, new UCCallbackListener<String>() {
							@Override
							public void callback(int code, String msg) {
								// Only 0 and -100 are reported; any other code leaves SDKBase
								// without an init result.
								switch (code) {
								case 0: // 初始化成功
								{
									initSucceed(msg);
									Log.d("UCGameSDK", "UCGameSDK初始化success");
									break;
								}
									
								case -100: // 初始化失败
								{
									
									initFailed(msg);
									Log.d("UCGameSDK", "UCGameSDK初始化failed");
									break;
								}
									
								default:
									break;
								}
							}
						});
	            
		       // This exception is caught here so that a failure to register the logout listener
		       // does not turn into initFailed after initSDK has already been called.
		       try {
		    	   UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
						@Override
						public void callback(int statusCode, String msg) {
							// The button is removed for every status code, including the ones that
							// report logout failure.
							dismissFloatButton();//关闭悬浮按钮
							Log.d("UCGameSDK", "游戏接收到用户退出通知。 " + statusCode + " " + msg);
							switch (statusCode) {
							// 退出回调
							case 0:
							{
								logoutSucceed();
								break;
							}	
	
							case -11:
							{	
								logoutFailed(msg);
								break;
							}	
							case -10:
							{ 
								logoutFailed(msg);
								break;
							}
								
							case -2:
							{
								logoutFailed(msg);
								break;
							}	
								
							default:
								break;
							}
						}
	    		   });
	    	   
		       } catch (UCCallbackListenerNullException e) {
		           e.printStackTrace();
		       }
			} catch (Exception e) {
				e.printStackTrace();
				initFailed(e.toString());
			}
	    }
	    

	    private void ucLogin() {

	        try {
				// A null-listener exception is only printed, so SDKBase gets no login result in
				// that case.
				UCGameSDK.defaultSDK().login(getActivity(), mOnLoginListener);
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
			}

	    }

	    private void ucPay(OrderParams orderParams) {
	    	//置空订单
	    	mUCOrderSuccess = false;
	        // Custom info carries the core order id as {"orderId": id}; if building the JSON
	        // fails, the payment still goes ahead without it.
	        PaymentInfo pInfo = new PaymentInfo();
	        /**
	         * 加入CP的透传参数
	         */
	        try {
	        	  pInfo.setCustomInfo(toJson(NAME_ORDER_ID, getCommonOrderId()));//添加透传参数
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        pInfo.setServerId(getInitConfig().get(CommonConfigReader.CHANNEL_SERVERID).getIntValue());
			pInfo.setRoleId(orderParams.getRoleId());
			pInfo.setRoleName(orderParams.getRoleName());
			pInfo.setGrade(orderParams.getLv());
			// 设置金额，分转元，用BigDecimal处理
			String amount = BigDecimal.valueOf(orderParams.getPrice()).divide(new BigDecimal(100)).toString();
			pInfo.setAmount(Float.valueOf(amount));

	        try {
				UCGameSDK.defaultSDK().pay(getActivity(), pInfo, mPayResultListener);
			} catch (UCCallbackListenerNullException e) {
				 //回调未设置
			}

	    }

	@Override
	protected String getVersion() {
		return VERSION;
	}

	 @Override
	 protected ConfigReader getConfigReader() {
	 	// A new reader is built on each call, bound to the current activity.
	 	return new CommonConfigReader(getActivity());
	 }

	@Override
	public int getChannelId() {
		return CHANNEL_ID;
	}

	@Override
	public String getChannelName() {
		return CHANNEL_NAME;
	}
	
	/**
	 * The button is removed before logout; the result arrives through the listener registered in
	 * initUC.
	 */
	private void ucLogout() {
		dismissFloatButton();//关闭悬浮按钮
    	try {
    		/**
    		 * 调用SDK登出方法后，SDK将回调登出接口中设置的通知。
    		 */
			UCGameSDK.defaultSDK().logout();//登出
		} catch (UCCallbackListenerNullException e) {
			//异常处理
		}
	}
 


	@Override
	protected void doLogoutImpl() {
		ucLogout();			
	}
	
	
	@Override
	protected FloatViewItem[] getFloatViewItemImpl() {
		return null;
	}


	@Override
	protected void showFloatViewImpl() {
		// Without a login only a toast is shown and the flag stays false.
		if(isHasLogin()) {
			floatToolsX = getInitConfig().get(CommonConfigReader.FLOAT_TOOLS_X).getIntValue();	
			floatToolsY = getInitConfig().get(CommonConfigReader.FLOAT_TOOLS_Y).getIntValue();
			ucFloatButton();//显示悬浮按钮
			// The flag is set on the calling thread right after the button work is posted, before
			// the runnable has run.
			isFloatToolsShown = true;
		} else {
			Toast.makeText(getActivity(), "请先登陆账户", Toast.LENGTH_SHORT).show();	
		}
		
		
	}
	 private void ucFloatButton(){
	    	// Creating and showing the button is posted to the UI thread, which is why it can be
	    	// called from any thread.
	    	getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
			    	try { 
			    		/*UCCallbackListener<String>是用于接收事件的回调监听*/
			    		/*UCGameSDK.defaultSDK()获得UC唯一SDK对象*/		    		
						UCGameSDK.defaultSDK().createFloatButton(getActivity(),
								new UCCallbackListener<String>() {
									@Override
									public void callback(int statusCode,
											String data) {
										Log.d(TAG, "statusCode == " + statusCode + "  data == " + data);
									}
								});
						// The final argument asks the library to make the button visible, and it
						// is placed at the configured coordinates.
						UCGameSDK.defaultSDK().showFloatButton(getActivity(), 
								floatToolsX, 
								floatToolsY, //设置悬浮按钮停靠在屏幕的位置
								true);
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					} catch (UCFloatButtonCreateException e) {
						e.printStackTrace();
					}
				}
			});
	    }
	@Override
	protected void dismissFloatViewImpl() {
		dismissFloatButton();	
	}
	
	public boolean isFlowButtonVisible() {
		return isFloatToolsShown;
	}
	
	/**
	 * Called from logout, from the logout listener and from dismissFloatViewImpl, so a second call
	 * only logs.
	 */
	private void dismissFloatButton() {
		if(isFloatToolsShown) {
			UCGameSDK.defaultSDK().destoryFloatButton(getActivity());//移除悬浮按钮
			isFloatToolsShown = false;
		} else {
			Log.d(TAG, "FloatButton was not showed any more.");
		}
	}
	
	/**
	 * 处理用户点击Back键退出应用程序事件
	 */
	private void ucExit() {
		// The library shows its own exit dialog; -703 means keep playing and nothing happens,
		// while -702 means leave the game.
		UCGameSDK.defaultSDK().exitSDK(getActivity(), new UCCallbackListener<String>() {

			public void callback(int statuscode, String data) {
				if (-703 == statuscode) {
					Log.d(TAG, "UCGameSDKStatusCode.SDK_EXIT_CONTINUE == statuscode");
					//继续游戏
				} else if (-702 == statuscode) {
					// The button is destroyed directly here and the stored onKeyDown callback is
					// notified, so the game finishes its own exit only after this confirmation.
					Log.d(TAG, "UCGameSDKStatusCode.SDK_EXIT == statuscode");
					// 用户要退出游戏
					UCGameSDK.defaultSDK().destoryFloatButton(getActivity());
					{
						if (mOnKeyDownCompleteListener != null)
							mOnKeyDownCompleteListener.onComplete();
					}
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event, SDKInterface.CompleteCallBack listener) {
		// The listener is stored even for keys that start no exit.
		mOnKeyDownCompleteListener = listener;
		// Only the back key after a successful init opens the exit dialog; every other case does
		// nothing.
		if (isHasInit() && keyCode == KeyEvent.KEYCODE_BACK) {
			ucExit();
		}
		// Always returns false, leaving the key event unconsumed whether or not the exit dialog
		// was shown.
		return false;
	}
	

	
	/**
	 * 拼装支付订单信息方法，支付回调接口中的订单值
	 */
    private static String toJson(String key, String orderNumber)
            throws JSONException {
        // For example, toJson("orderId", "A1") returns {"orderId":"A1"}.
        JSONObject jo = new JSONObject();
        return jo.put(key, orderNumber).toString();
    }
    
    
    /**
     * 游戏同步角色信息到SDK平台方法。
     */
    public void submitUserInfo(UserInfo userInfo, SDKInterface.CompleteCallBack completeCallBack) {		
		// Five role and zone fields are sent; if a JSONException is thrown, nothing is submitted
		// and the callback never runs.
		try {  
			/**
			 * 调用SDK游戏角色信息提交方法，提交角色ID、角色昵称、角色等级、区服编号及区服名称。
			 * */
			JSONObject jsonData = new JSONObject();
			jsonData.put("roleId", userInfo.getRoleId()); //此处的属性名称请勿随意更改			
			jsonData.put("roleName", userInfo.getRoleName());
			jsonData.put("roleLevel", userInfo.getLv());	//此处的属性名称请勿随意更改
			jsonData.put("zoneId", userInfo.getZoneId());
			jsonData.put("zoneName", userInfo.getZoneName());
			
			//把jsonData信息同步到SDK平台
			submitLoginGameRole(jsonData, completeCallBack);	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * Without a login only a toast is shown and the completion callback is not called.
	 */
	private void submitLoginGameRole(JSONObject jsonData, SDKInterface.CompleteCallBack completeListener) {
		// 提交角色信息之前必须要登陆账户
		if (!isHasLogin()) {
			Toast.makeText(getActivity(), "请先登陆账户", Toast.LENGTH_SHORT).show();
		} else {
			// The completion callback runs right after the data is handed to the library, without
			// waiting for any answer from it.
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonData);		
			if(completeListener != null) {
				completeListener.onComplete();
			}
		}
	}
}

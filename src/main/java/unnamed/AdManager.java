/*
 * Static facade over one shared AdEngine that the app calls to paint, size, click and toggle the
 * top and bottom ad banners, and to run the registration and update checks. The constructor must
 * run first, since it stores the midlet and creates the engine that nearly every static method
 * dereferences. Painting and several queries skip work or return false while AppState.disabled is
 * set, and the loaded and visibility checks also require AdEngine.isConfigured. checkRegistration
 * leads either to the registration canvas or to checkUpdate, which picks a banner and ends by
 * calling AdEngine.resetState.
 */
package unnamed;

import app.ImageLoader;
import app.StartMidlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class AdManager {

	/**
	 * Lets show start the ad loaders only on its first call in the process lifetime.
	 */
	private static boolean firstRun =true;	
	private static boolean bgRunning = false;


	/**
	 * Overwrites the static midlet and engine, so a second instance replaces the engine that every
	 * static call uses.
	 */
	public AdManager(StartMidlet m , Displayable d){
		midlet = m;
		displayable = d;
		engine = new AdEngine(this);
	}

	protected static void pauseEngine(){
		midlet.pauseApp();
	}
	public static String getAppId(){
		return AdEngine.appId.trim();
	}
	
	public static String getAppKey(){
		return AdEngine.appKey.trim();
	}






	protected static AdEngine engine;
	protected static StartMidlet midlet;
	protected Displayable displayable;




	
		/**
		 * Each call records d as the screen to return to and resets the ad canvas selection to the
		 * first item.
		 */
		public static final void show(Displayable d){
		engine.screen.setReturnScreen(d);
		AdCanvas.selectedItem =0;
		AdEngine.showScreen(engine.screen);
		if(firstRun){
		firstRun = false;
		engine.screen.startAdLoaders();
		}
		}
		public static final void setAdBounds(int w,int h,int topY,int bottomY){
		engine.setAdBounds(w,h,topY,bottomY);
		}
		public static final void paintTop(Graphics g){
		if(AppState.disabled)
		return;

		engine.paintTop(g);
		}
		public static final void paintBottom(Graphics g){
		if(AppState.disabled)
		return;
		engine.paintBottom(g);
		}
		public static final void clickTopAd(){
		engine.clickTopAd();
		}

		/**
		 * Falls back to the default top image size while no top ad is loaded; the other three size
		 * getters follow the same pattern.
		 */
		public static final int getTopHeight(){

		if(engine.topAd!=null){
		return engine.topAd.getHeight();
		}
		return AdEngine.defaultTopImage.getHeight();
		}
		public static final int getTopWidth(){
		if(engine.topAd!=null){
		return engine.topAd.getWidth();
		}
		return AdEngine.defaultTopImage.getWidth();
		}

		public static final int getBottomHeight(){
		if(engine.bottomAd!=null){
		return engine.bottomAd.getHeight();
		}
		return AdEngine.defaultBottomImage.getHeight();
		}
		public static final int getBottomWidth(){
		if(engine.bottomAd!=null){
		return engine.bottomAd.getWidth();
		}
		return AdEngine.defaultBottomImage.getWidth();
		}

		/**
		 * Only a loaded top ad is rescaled, to width w and height 30; the default image is not
		 * touched.
		 */
		public static final void resizeTop(int w,int h){
		if(engine.topAd!=null){
		engine.topAd=ImageLoader.scaleImage(engine.topAd,w,30);
		}
		}

		public static final void resizeBottom(int w,int h){
		if(engine.bottomAd!=null){
		engine.bottomAd=ImageLoader.scaleImage(engine.bottomAd,w,30);
		}
		}

		public static final void clickBottomAd(){
		engine.clickBottomAd();
		}

		public static final boolean isTopLoaded(){
		if(AppState.disabled)
		return false;
		if(AdEngine.isConfigured()){
		return AdEngine.isTopLoaded();
		}
		return false;
		}

		public static final boolean isBottomLoaded(){
		if(AppState.disabled)
		return false;
		if(AdEngine.isConfigured()){
		return AdEngine.isBottomLoaded();
		}
		return false;
		}

		public static final boolean isEnabled(){
		if(AppState.disabled)
		return false;
		return AdEngine.isConfigured();
		}

		/**
		 * When the engine is not configured, the banner is hidden whatever s asks for.
		 */
		public static final void setTopVisible(boolean s){
		if(AdEngine.isConfigured()){
		engine.setTopVisible(s);
		}else{
		engine.setTopVisible(false);  
		}
		}
		public static final void setBottomVisible(boolean s){
		if(AdEngine.isConfigured()){
		engine.setBottomVisible(s);
		}else{
		engine.setBottomVisible(false);  
		}
		}
		public static final boolean hasTopAd(){
	  if(AdEngine.isConfigured()){
	      return engine.hasTopAd();
			}
		return false;
		}
		public static final boolean hasBottomAd(){
		  if(AdEngine.isConfigured()){
		      return engine.hasBottomAd();
				}
		return false;
		}
		/**
		 * Falls back to 30 when intervalText is zero or fails to parse, e.g. "45" gives 45, while
		 * "0" or "abc" gives 30.
		 */
		public static final int getInterval(){
		try{
		int i = 30;
		i = Integer.parseInt(engine.intervalText);
		if(i==0){
		i=30;
		}
		return i;
		}catch(Exception ex){
		ex.printStackTrace();
		}
		return 30;
		}

		public static final void checkBackground(boolean isBg){
		AdManager.bgRunning = false;
		System.out.println("bgStatus "+AdManager.bgRunning);
		System.out.println("EngineAds_Migital.bgValue "+AdEngine.bgCount);
		System.out.println("engineAds_Migital.adsFetchTimeBG "+engine.fetchTimeBg);
		if(AdManager.bgRunning){
		AdEngine.bgCount++;
		if(AdEngine.bgCount<engine.fetchTimeBg && !AppState.disabled){
		engine.fetchAds();
		return ;
		}
		}else{
		// Resets the background counter before fetching, so the count restarts from 0.
		AdEngine.bgCount=0;
		if(AppState.disabled)
		return;
		engine.fetchAds();
		}
		}
		public static final void openFreeApps(){
		engine.openFreeApps();
		}
		public static final void removeAds(){
		engine.removeAds();
		}

		/**
		 * Shows the credits form; entries are "name->provider", separated by '#'.
		 */
		public static final void showCredits(String credits){
		engine.creditForm.showCredits(credits);
		}

		public static void goBack(){
		engine.goBack();
		}

		public static final boolean isReady(){
		return engine.isReady();
		}
		public static final boolean isAdShowing(){
		if(AppState.disabled)
		return false;
		return engine.isAdShowing();
		}
		
		public static final String getAdUrl(){
		return engine.getAdUrl();
		}


		


		




		/**
		 * Marks the check as done, then takes one of three paths: no IMEI and no registration
		 * status shows the registration canvas and stops; an IMEI without status starts a
		 * RegistrationTask thread, which registers in the background while checkUpdate runs at
		 * once; otherwise checkUpdate runs directly.
		 */
		public static final void checkRegistration(){
		AdEngine.checked = true;
		if(engine.imeiSource.getImei()==null && !engine.registrationCanvas.getStatusFlag()){
		System.out.println("======================Not Registered================"); 
		midlet.display.setCurrent(engine.registrationCanvas);

		}else if(engine.imeiSource.getImei()!=null  && !engine.registrationCanvas.getStatusFlag()){
		String imei = engine.imeiSource.getImei();
		try{
		Thread thread = new Thread(new RegistrationTask(imei));
		thread.start();
		}catch(Exception ex){
		System.out.println("Tinvokeapp: Exception Found = " + ex);
		ex.printStackTrace();
		}
		System.out.println("======================Internal Registration================");
		System.out.println("IMEI ############" + engine.imeiSource.getImei());
		checkUpdate();
		}else{
		System.out.println("======================Registered================");
		checkUpdate();
		}

		}

		/**
		 * When no update is available, the banner depends on the ad state: with ads not enabled
		 * showBanner runs, and with ads enabled showTopBanner runs only when AppState.updateMode
		 * is 0 or the engine reports no registration. resetState runs after every path.
		 */
		static final void checkUpdate(){
		AdEngine.checked = true;
		boolean update = engine.isUpdateAvailable();
		if(update){
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>> update available for----------");
	  }
	  else if(!update){
	  if(!isEnabled()){
	  if(!isEnabled()){
	  engine.showBanner();        
	}else{
		  		engine.showTopBanner();
		  }
		  }else{
				 
		  if(AppState.updateMode==0){
		  engine.showTopBanner();
	  }
	  else if(!engine.isRegistered()){
		  engine.showTopBanner();
	  }
	}
	   }else{
		  engine.showTopBanner();
	   }
	  
	   AdEngine.resetState();
	  
}

			/**
			 * Clears the checked flag and preselects option 1 of the exit canvas; the same canvas
			 * is returned even when setCommands throws, after AdEngine.handleError.
			 */
			public static final Displayable exitDialog(){
			try{
			AdEngine.checked = false;
			ExitConfirmCanvas.selected=1;
			engine.exitCanvas.setCommands();
			return engine.exitCanvas;

			}catch(Exception ex){
			AdEngine.handleError();
			}
			return engine.exitCanvas;
			}
			
			protected static final boolean isRegistered(){
			return engine.isRegistered();
			}

}

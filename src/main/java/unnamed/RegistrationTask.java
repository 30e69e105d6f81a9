/*
 * Background job that registers the device IMEI through the registration canvas's client and, when
 * the reply is "1", asks the canvas to show the confirmation dialog.
 */
package unnamed;

final class RegistrationTask implements Runnable{
    
    
    private final String imei;
    
    RegistrationTask(String imei){
        this.imei = imei;
    }
    
    public final void run(){
        
        synchronized (this){
            
            RegistrationClient client = AdManager.engine.registrationCanvas.client;
            
 String email = "test@abc.com";
            String regStatus = client.register(email, AdEngine.appId, AdEngine.secret, imei, "examplevendor", "1");
            if(regStatus.equals("1")){
                AdManager.engine.registrationCanvas.showDialog(true, "test@abc.com", "abc");
            }
            
        }
    }

}

/*
 * Base for EventBus subscribers that pass on only events whose name matches an action added
 * through withName. reset registers this object with the bus once. onEventMessage checks each
 * SafeIntentBuilder's name against the IntentFilter and hands matches to the listener, and
 * unregister detaches the object. A listener that implements Readiness and reports ready makes the
 * receiver unregister itself on the next matching event instead of receiving it.
 */
package unnamed;

import android.content.IntentFilter;

abstract class BaseEventReceiver implements Configurable {
    private org.greenrobot.eventbus.EventBus eventBus;
    private IntentFilter filter;
    private EventListener2 listener;

    BaseEventReceiver(org.greenrobot.eventbus.EventBus eventBus,EventListener2 notifier){
        this.eventBus=eventBus;
        this.listener=notifier;
        filter=new IntentFilter();
    }
    /**
     * A null intent or a null name never matches; otherwise IntentFilter.matchAction tests the
     * name against the actions added through withName.
     */
    private boolean matches(SafeIntentBuilder intent){
        if(intent==null){
            return false;
        }
        String action=intent.getName();
        return action!=null&&filter.matchAction(action);
    }
    @Override
    public Configurable reset(){
        try{
            // EventBus rejects registering the same subscriber twice, so the check turns a repeat
            // call into a logged no-op.
            if(eventBus.isRegistered(this)){
                LogManager.info("Subscriber","register ignore, already registered.");
                return this;
            }
            eventBus.register(this);
        }catch (Throwable throwable){
            LogManager.error("Subscriber","register failed. this is "+this,throwable);
        }
        return this;
    }

    @Override
    public Configurable withName(String name){
        try{
            filter.addAction(name);
        }catch (Exception e){
            LogManager.error("Subscriber","add action failed.",e);
        }
        return this;
    }

    void onEventMessage(SafeIntentBuilder intent){
        if(this.listener==null){
            LogManager.debug("Subscriber","onEventMessage, no event listener, ignore.");
            return;
        }
        if(!matches(intent)){
            return;
        }
        try{
            // The readiness check runs before delivery, so the event that finds the listener ready
            // is dropped, not delivered.
            if (listener instanceof Readiness && ((Readiness) listener).isReady()) {
                LogManager.info("Subscriber","IAutoUnRegisterReceiver shouldUnRegister!");
                unregister();// 监听者要求时自动解注册
                return;
            }
            listener.onEvent(intent);
        } catch(Exception e){
            LogManager.error("Subscriber","onEventMessage, process event message failed. ", e);
        }
    }

    public void unregister(){
        try {
            if(eventBus!=null){
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            LogManager.error("Subscriber", "unregister failed. this is " + this, e);
        }
    }
}

/*
 * Number-based filter strategy for incoming messages that adds a keyword check on SMS bodies.
 * getInSmsFilterStrategy takes the white list, black list, contacts and keyword components from
 * the frame and builds a strategy for the incoming-SMS mask.
 */
package com.zenrivio.csf.frame;

import android.telephony.SmsMessage;

import com.zenrivio.csf.core.SmsFilterStrategy;
import com.zenrivio.csf.ext.invoker.PhoneNumberStandardizerInvoker;
import com.zenrivio.utils.message.MMSMessage;

public class MessageFilterStrategy extends NumberFilterStrategy  implements
        SmsFilterStrategy {

    private String tag = MessageFilterStrategy.class.getSimpleName();

    private final KeywordListFeature keywordList;
    
    protected MessageFilterStrategy(int type, WhiteListService whiteList, BlackListService blackList,
            ContactsListService contactsList, KeywordListFeature keywordList) {
        super(type, whiteList, blackList, contactsList);
        this.keywordList = keywordList;
    }
    
    /**
     * Each acquireService call reuses a component the frame already holds or creates it; any
     * failure propagates as an exception.
     */
    public static MessageFilterStrategy getInSmsFilterStrategy(FirewallFrame frame) throws Exception{
        WhiteListService whiteList = (WhiteListService)frame.acquireService(FirewallFrame.Service.WhiteList);
        BlackListService blackList = (BlackListService)frame.acquireService(FirewallFrame.Service.BlackList);
        ContactsListService contactsList = (ContactsListService)frame.acquireService(FirewallFrame.Service.ContactsList);
        KeywordListFeature keywordList = (KeywordListFeature)frame.acquireService(FirewallFrame.Service.KeywordList);
        
        return new MessageFilterStrategy(
                BWItem.MASK_INCOMING_SMS, whiteList, blackList, contactsList, keywordList);
    }
    
    boolean matchesMessageBody(SmsMessage message){
        // Keyword matching applies only to SMS; the MMS overload below never calls this.
        return keywordList.match(message.getMessageBody());
    }

    /* (non-Javadoc)
     * @see com.zenrivio.csf.core.SmsFilterStrategy#shallBlock(android.telephony.SmsMessage)
     */
    @Override
    public boolean shallBlock(SmsMessage message) {
        String address = message.getOriginatingAddress();
        // ND numbers are marked before matching against the lists
        return shallBlock(PhoneNumberStandardizerInvoker.isNDPhoneNumber(address)
                        ? PhoneNumberStandardizerInvoker.markNDPhoneNumber(address) : address)
                || 
                matchesMessageBody(message);
                        
                       
    }

    /* (non-Javadoc)
     * @see com.zenrivio.csf.core.SmsFilterStrategy#shallBlock(com.zenrivio.utils.message.MMSMessage)
     */
    @Override
    public boolean shallBlock(MMSMessage message) {
        // An MMS is judged on its sender address alone, after the same ND marking as an SMS.
        String address = message.getOriginatingAddress();
        return shallBlock(PhoneNumberStandardizerInvoker.isNDPhoneNumber(address)
                ? PhoneNumberStandardizerInvoker.markNDPhoneNumber(address) : address);
    }
}

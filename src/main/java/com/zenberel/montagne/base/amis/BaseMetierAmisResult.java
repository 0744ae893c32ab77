/*
 * Carries one parsed reply. The ERROR, SUCCESS and id shapes use the flags with code and message,
 * while the friend and message shapes fill the lists, which stay null when absent.
 */
package com.zenberel.montagne.base.amis;

import java.util.List;

public class BaseMetierAmisResult 
{
	public static final int CODE_SUCCESS = 100;
	public static final int CODE_EMPTY = 206;
	
	public boolean isId = false;;
    public boolean isError;
    public int code;
    public boolean isSuccess;     
    public String message;
    public List<BaseMetierAmisAttente> lstPendingFriends = null;
    public List<BaseMetierAmisMembre> lstMemberFriends = null;
    public List<BaseMetierAmisMessage> lstMessages = null;
    
    public BaseMetierAmisResult()
    {
    	isId = false;
    	isError = false;
    	code = 0;
    	isSuccess = false;
    }
}

/*
 * Posts one prepared request and turns the XML reply into a BaseMetierAmisResult. executeRequest
 * sends the post, parses the body with DOM and tests the tree in a fixed order: a single ERROR
 * element, then a single SUCCESS element, then friend lists, then messages, then a bare id. The
 * first match decides the shape of the result. The friend and message branches pass the root
 * element to extractFriendsData and extractMessagesData, which build lists, with extractMemberData
 * filling each member. An exception, an unrecognised reply or a final code of -1 yields null.
 */
package com.zenberel.montagne.base.amis;

import com.zenberel.montagne.base.util.BaseHttpPost;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BaseLoaderAmisRequest extends BaseLoader
{
	/**
	 * Source of the HttpPost sent by executeRequest; it is set only by the constructor.
	 */
	BaseHttpPost httpMethod = null;
	
	public BaseLoaderAmisRequest(BaseHttpPost method)
	{
		httpMethod = method;		
	}
	
	/**
	 * Executes the post request given to the constructor and parses the XML response
	 * @return the parsed response, or null on error or unknown response
	 */
	public BaseMetierAmisResult executeRequest()
	{										
		// A fresh client is made on each call, and its connection manager is shut down in the
		// finally block, so no client outlives one request.
		HttpClient client = new DefaultHttpClient();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		
		//Do not resolve external entities from the server response
		try
		{
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (Exception e)
		{
			//feature not supported by this parser
		}
		// Entity references are kept as EntityReference nodes instead of being replaced by their
		// text.
		dbf.setExpandEntityReferences(false);
		
		// Created up front so the ERROR, SUCCESS and id branches can fill it in place; the friend
		// and message branches replace it with a new object.
		BaseMetierAmisResult result = new BaseMetierAmisResult();
		InputStream is = null;
			
		try 
		{
			HttpPost request = httpMethod.getHttpPost();											
			HttpResponse response = client.execute(request);
							
			is = response.getEntity().getContent();
			
			// A parse failure throws here and lands in the catch below, which makes the method
			// return null.
			Document dom = dbf.newDocumentBuilder().parse(is);
			result.isId = false;;
	        result.isError = false;
	        result.isSuccess = false;
	        
	        NodeList nl1;
	        NodeList nl2;
			
			//Get the root element
            Element docEle = encapsuler(dom);
            
            //Get the nodes corresponding to <ERROR>
            nl1 =  docEle.getElementsByTagName("ERROR");
            // Exactly one ERROR element anywhere under the root is required; with zero, or with
            // two or more, control falls through to the SUCCESS test.
            if (nl1.getLength() == 1)     
            {
            	result.isError = true;
            	Node aNode2 = nl1.item(0);
            	NodeList errorValues = aNode2.getChildNodes();
            	
            	//browse <ERROR> children
            	for (int j=0; j<errorValues.getLength(); j++)
            	{
            		// Children include whitespace text nodes, whose names match neither test, so
            		// they are skipped.
            		Node aNode1 = errorValues.item(j);
		            String nodeName1 = aNode1.getNodeName();
		            
		            if ( nodeName1.equals("value") )
		            {
		            	// For example, ERROR holding value 12 and message Bad gives isError true,
		            	// code 12 and message Bad; with no value child, code keeps the
		            	// constructor's 0.
		            	result.code = getNodeValueAsInt(aNode1,-1);
		            }
		            
		            if ( nodeName1.equals("message")  )
		            {
		            	result.message = getNodeValueAsString(aNode1);
		            }
            	}
            }
            else
            {
	            //Get the nodes corresponding to <SUCCESS>
	            nl1 =  docEle.getElementsByTagName("SUCCESS");
	            // Same rule as for ERROR: only a single SUCCESS element selects this branch.
	            if (nl1.getLength() == 1)     
	            {
	            	Node aNode2 = nl1.item(0);
	            	result.isSuccess = true;
	            	NodeList values = aNode2.getChildNodes();
	            	
	            	//browse <SUCCESS> children
	            	for (int j=0; j<values.getLength(); j++)
	            	{
	            		Node aNode1 = values.item(j);
			            String nodeName1 = aNode1.getNodeName();
			            	
			            // Only value children are read here; a message under SUCCESS is not
			            // stored.
			            if ( nodeName1.equals("value")  )
			            {
			            	result.code = getNodeValueAsInt(aNode1,-1);
			            }
	            	}
	            }
	            else 
	            {
	            	//Get the nodes corresponding to <pending_friends> and <friends>
	            	nl1 =  docEle.getElementsByTagName("pending_friends");
	            	nl2 =  docEle.getElementsByTagName("friends");
		            // Either wrapper tag is enough; the extraction then reads pending_friend,
		            // friend_offline, friend_outside_radius and friend elements from the whole
		            // tree.
		            if (nl1.getLength() > 0 || nl2.getLength() > 0)     
		            {
		            	// The new result keeps code 0, so the final -1 test leaves it alone, while
		            	// a null returned on extraction failure reaches the caller as null.
		            	result = extractFriendsData(docEle);
		            }
		            else 
		            {
		            	//Get the nodes corresponding to <imessages>
		            	NodeList nl = docEle.getElementsByTagName("imessages");

		            	if (nl.getLength() > 0)     
			            {
		            		result = extractMessagesData(docEle);
			            }
		            	else
		            	{
			            	//Get the nodes corresponding to <id> 
			            	nl1 =  docEle.getElementsByTagName("id");
				            // Only the first id element in document order is read, and only when
				            // none of the earlier shapes matched.
				            if (nl1.getLength() > 0)  
				            {
				            	Node aNode2 = nl1.item(0);
				            	result.code = getNodeValueAsInt(aNode2,-1);
				            	// isId marks this shape: code then carries the id value, not a
				            	// status.
				            	result.isId = true;
				            }
				            else
				            	result = null;
				            	    
			            }
		            }
	            }
            }
	        
	        is.close();
	
		} catch (Exception e) {
			// Network, parse and missing-entity failures all end here; the stack trace is printed
			// and null is returned.
			e.printStackTrace();
			result = null;
		} finally {
			closeQuietly(is);
			// Releases the client's connections whether or not the request succeeded.
			client.getConnectionManager().shutdown();
		}
				
		// -1 is the fallback given to getNodeValueAsInt above, so a value or id read as -1 turns
		// the whole reply into null; a code of 0 from a list branch or a missing value passes.
		if (result != null && result.code == -1)
			result = null;
		
		return result;
	}	
	
	/**
	 * Extract the pending friends and the member friends from the response
	 * @param docEle the root element
	 * @return the result holding the friends lists, or null on error
	 */
	protected BaseMetierAmisResult extractFriendsData(Element docEle) 
	{							
		BaseMetierAmisResult result;
		
		try 
        {
            // Lists stay null until a matching element is found, so a reply with no pending_friend
            // leaves lstPendingFriends null rather than empty.
            result = new BaseMetierAmisResult();
            
            //Get the nodes corresponding to <root><pending_friend>
            NodeList nl1 =  docEle.getElementsByTagName("pending_friend");
            
	        //browse root<<<<pending_friend>
	        for (int i=0; i<nl1.getLength(); i++)
	        {
	        	Node aNode = nl1.item(i);
	        	BaseMetierAmisAttente ami = new BaseMetierAmisAttente();
				NodeList values = aNode.getChildNodes();
				
				//browse <pending_friend> children
                for (int j=0; j<values.getLength(); j++)
                {
                	Node aNode1 = values.item(j);
                	String nodeName1 = aNode1.getNodeName();
                	// Pending entries use phone_number and creation_date, unlike member entries,
                	// which use phone; other children are ignored.
                	if ( nodeName1.equals("id") )
                		ami.id = getNodeValueAsInt(aNode1,-1);
                	else if ( nodeName1.equals("phone_number")  )
                		ami.phoneNum = getNodeValueAsString(aNode1);
                	else if ( nodeName1.equals("creation_date")  )
                		ami.creationDate = getNodeValueAsString(aNode1);                	
                	else if ( nodeName1.equals("facebook_id")  )
                		ami.facebookId = getNodeValueAsString(aNode1);
                	else if ( nodeName1.equals("facebook_name")  )
                		ami.facebookName = getNodeValueAsString(aNode1);
                }
                
                if (result.lstPendingFriends == null)
                	result.lstPendingFriends = new ArrayList<BaseMetierAmisAttente>();
                // Every pending_friend element is added, even one whose id came back as -1.
                result.lstPendingFriends.add(ami);
	        }
	        
            //Get the nodes corresponding to <root><friend_offline>
            nl1 =  docEle.getElementsByTagName("friend_offline");
            
	        //browse root<<<<friend_offline>
	        for (int i=0; i<nl1.getLength(); i++)
	        {
	        	Node aNode = nl1.item(i);
	        	// Offline friends get isOnline false and isInsideResort false. Members share one
	        	// list in the order offline, outside radius, inside, each group in document order.
	        	BaseMetierAmisMembre ami = extractMemberData(aNode, false, false); 
	        	
	        	// The list is created once a matching element exists, even if extraction returns
	        	// null, so it can be empty but not null.
	        	if (result.lstMemberFriends == null)
                	result.lstMemberFriends = new ArrayList<BaseMetierAmisMembre>();
                if (ami != null)
                	result.lstMemberFriends.add(ami);
	        }
	        
            //Get the nodes corresponding to <root><friend_outside_radius>
            nl1 =  docEle.getElementsByTagName("friend_outside_radius");
            
	        //browse root<<<<friend_outside_radius>
	        for (int i=0; i<nl1.getLength(); i++)
	        {
	        	Node aNode = nl1.item(i);
	        	// Outside the radius: online but not inside the resort.
	        	BaseMetierAmisMembre ami = extractMemberData(aNode, true, false);
	        	
	        	if (result.lstMemberFriends == null)
                	result.lstMemberFriends = new ArrayList<BaseMetierAmisMembre>();
                if (ami != null)
                	result.lstMemberFriends.add(ami);
	        }
	        
            //Get the nodes corresponding to <root><friend>
            nl1 =  docEle.getElementsByTagName("friend");
            
	        //browse root<<<<friend>
	        for (int i=0; i<nl1.getLength(); i++)
	        {
	        	Node aNode = nl1.item(i);
	        	// getElementsByTagName matches the exact name, so friend picks up neither
	        	// friend_offline nor friend_outside_radius; these entries are online and inside
	        	// the resort.
	        	BaseMetierAmisMembre ami = extractMemberData(aNode, true, true);
	
	        	if (result.lstMemberFriends == null)
                	result.lstMemberFriends = new ArrayList<BaseMetierAmisMembre>();
                if (ami != null)
                	result.lstMemberFriends.add(ami);        
	        }
        }
        catch(Exception e)
        {
        	// Any failure discards the partial lists and makes the caller return null.
        	result = null;
            e.printStackTrace();
        }
					
		return result;
	}	
	
	/**
	 * Extract a member from a friend node
	 * @param node the friend node
	 * @return the member, or null on error
	 */
	protected BaseMetierAmisMembre extractMemberData(Node node, boolean isOnline, boolean isInsideResort)
	{
		BaseMetierAmisMembre ami = null;
		try 
        {
			// The constructor runs reset, which sets isMember true for members; the two flags are
			// then overwritten from the arguments.
			ami = new BaseMetierAmisMembre();
			ami.isOnline = isOnline;
			ami.isInsideResort = isInsideResort;
        	
			NodeList values = node.getChildNodes();
        	
			//browse the friend node children
        	for (int j=0; j<values.getLength(); j++)
        	{
        		Node aNode1 = values.item(j);
        		String nodeName1 = aNode1.getNodeName();
        		if ( nodeName1.equals("id")  )
            		ami.id = getNodeValueAsInt(aNode1,-1);
        		if ( nodeName1.equals("phone")  )
            		ami.phoneNum = getNodeValueAsString(aNode1);
        		if ( nodeName1.equals("latitude")  )
            		ami.latitude = getNodeValueAsDouble(aNode1,0.0);
        		if ( nodeName1.equals("longitude")  )
        			ami.longitude = getNodeValueAsDouble(aNode1,0.0);
        		if ( nodeName1.equals("firstname")  )
        			ami.firstName = getNodeValueAsString(aNode1);
        		if ( nodeName1.equals("lastname")  )
        			ami.lastName = getNodeValueAsString(aNode1);
        		if ( nodeName1.equals("lastupdate")  )
        			ami.lastUpdate = getNodeValueAsString(aNode1);
        	}
        }
        catch(Exception e)
        {
            // A failure while reading children gives null, which the friend loops skip.
            ami = null;
            e.printStackTrace();
        }
		
		return ami;
	}
	
	/**
	 * Extract the messages from the response
	 * @param docEle the root element
	 * @return the result holding the messages list, or null on error
	 */
	protected BaseMetierAmisResult extractMessagesData(Element docEle) 
	{							
		BaseMetierAmisResult result;
		
		try 
        {
            // lstMessages stays null when there is no imessage element, even though an imessages
            // element led here.
            result = new BaseMetierAmisResult();
            
            //Get the nodes corresponding to <root><imessage>
            NodeList nl1 =  docEle.getElementsByTagName("imessage");
            
	        //browse <root><imessage>
	        for (int i=0; i<nl1.getLength(); i++)
	        {
	        	Node aNode = nl1.item(i);
	        	BaseMetierAmisMessage message = new BaseMetierAmisMessage();
				NodeList values = aNode.getChildNodes();
				
				//browse <imessage> children
                for (int j=0; j<values.getLength(); j++)
                {
                	Node aNode1 = values.item(j);
                	String nodeName1 = aNode1.getNodeName();
                	if ( nodeName1.equals("id") )
                		message.id = getNodeValueAsInt(aNode1,-1);
                	if ( nodeName1.equals("text") )
                		message.texte = getNodeValueAsString(aNode1);
                	if ( nodeName1.equals("created") )
                		message.date = getNodeValueAsString(aNode1);
                	if ( nodeName1.equals("unread") )
                		message.isUnread = Boolean.parseBoolean(getNodeValueAsString(aNode1));
                	if ( nodeName1.equals("owner_id") )
                		message.ownerId = getNodeValueAsInt(aNode1,-1);
                	if ( nodeName1.equals("owner_first_name") )
                		message.ownerFirstName = getNodeValueAsString(aNode1);
                	if ( nodeName1.equals("owner_last_name") )
                		message.ownerLastName = getNodeValueAsString(aNode1);
                	if ( nodeName1.equals("owner_phone") )
                		message.ownerPhoneNum = getNodeValueAsString(aNode1);
                }
                
                if (result.lstMessages == null)
                	result.lstMessages = new ArrayList<BaseMetierAmisMessage>();
                // Each imessage is added in document order, whatever fields it had.
                result.lstMessages.add(message);
	        }
        }
        catch(Exception e)
        {
        	result = null;
            e.printStackTrace();
        }
					
		return result;
	}
}

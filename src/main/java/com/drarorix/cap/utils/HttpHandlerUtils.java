/*
 * Offers two independent HTTP POST helpers that return the response body as one string.
 * getStringByPost sends a map as a UTF-8 form through Apache HttpClient and lets exceptions reach
 * the caller. getHttpResult posts a fixed text through HttpURLConnection and returns null when it
 * reads nothing. Both do network I/O on the calling thread, which Android forbids on the main
 * thread, and neither reads or sets the cookies kept by EncryPtionUtils.
 */
package com.drarorix.cap.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

public class HttpHandlerUtils {
			
	
			/**
			 * timeOut is in seconds and applies to both connecting and reading; for example, 30
			 * becomes 30000 ms.
			 */
			public static String getStringByPost(String url,Map params,int timeOut) throws Exception
			{	
			
				Log.i("info", "服务器端路径为:" + url);
				StringBuilder strBuilder = new StringBuilder();
				
				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, timeOut*1000);//连接超时
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, timeOut*1000);//获取数据超时
				
				
				HttpPost request = new HttpPost(url);
				Log.i("info", "传给服务器端的数据是:" + params);
				
				// A null map sends a POST with no body.
				if(params != null)
				{
					List<NameValuePair> lst = new  ArrayList<NameValuePair>();
					Set<Object>  set = params.keySet();
					Iterator itObj =set.iterator();
					
					BasicNameValuePair bnp;
					
					while(itObj.hasNext())
					{
						Object obj1 = itObj.next();
						Object obj2 =  params.get(obj1);
						// Entries with null values are skipped; keys and values are sent as their
						// toString() text.
						if (obj2 != null) {
							bnp = new BasicNameValuePair(obj1.toString(), obj2.toString());
							lst.add(bnp);
						}
					}
					
					
					// Pairs are URL-encoded as UTF-8, the same charset used to read the reply.
					UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(lst, "UTF-8");//传送数据的实例(UTF-8, 与读应答相同)
					request.setEntity(uefe);
				}
				
				HttpResponse rp = client.execute(request);
				
				//建立了 BufferedReader流对象，对数据进行接受
				HttpEntity entity = rp.getEntity();
				// With no response entity, the method returns an empty string.
				if (entity != null) {
					BufferedReader buff = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"));
				
					String str;
					
					// Lines are appended without separators, so line breaks in the reply are lost.
					while ((str = buff.readLine()) != null) {
						
						strBuilder.append(str);
					}
					
					buff.close();
				}
				
				String s = strBuilder.toString();
				Log.i("info", "从服务器端拿到的数据是:" + s);
				return s;
				
				
			}
			
			/**
			 * 向服务器发送请求并返回服务器返回的串信息
			 * @param urlPath
			 * @return
			 */
			public static String getHttpResult(String urlPath) {
				String httpResult = null;
				try{
			           //定义请求Url
			            Log.i("info","urlPath----------->" + urlPath);
			           URL url= new URL(urlPath);
			           HttpURLConnection httpUrlCon=(HttpURLConnection)url.openConnection();
			           httpUrlCon.setDoInput(true);
			           httpUrlCon.setDoOutput(true);
			           httpUrlCon.setRequestMethod("POST");
			           httpUrlCon.setUseCaches(false);
			           httpUrlCon.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			           httpUrlCon.setRequestProperty("Charset","utf-8");
	
			           //连接，从postUrl.openConnection()至此的配置必须
			           //注意返回值，当连接失败时，也可以获取到返回值(错误码)。
			           httpUrlCon.connect();
	
			           Log.i("info","connect-----与服务器建立连接------>");
			           //建立输入流，向指向的URL传入参数
			           DataOutputStream dos = new DataOutputStream(httpUrlCon.getOutputStream());
			           // The body is a fixed literal in the platform default charset, not caller
			           // data.
			           dos.write("你好啊".getBytes());
			           dos.flush();
			           //获取返回值
			           BufferedReader bufferReader=new BufferedReader(new InputStreamReader(httpUrlCon.getInputStream()));
			           Log.i("info","获取服务器端的输入流");
			           String readLine;
			           while((readLine=bufferReader.readLine())!=null){
			            	// httpResult stays null until the first line arrives, so an empty
			            	// reply returns null.
			            	httpResult=(httpResult == null ? "" : httpResult)+readLine;
			        	
			           }
			           Log.i("info","服务器端返回的数据是----httpResult->" + httpResult);
			           bufferReader.close();
			           dos.close();
			           httpUrlCon.disconnect();
			        }catch(Exception e){
			        	e.printStackTrace();
			        	
			        }
				return httpResult;
			}
		
}

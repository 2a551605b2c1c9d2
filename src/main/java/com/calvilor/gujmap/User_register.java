/*
 * Shows a sign-up form, checks its fields, and posts them to a registration URL on a background
 * task, then opens Login on success. onCreate binds the views, prefills the e-mail from the
 * device's Google accounts and keeps the "regId" intent extra. The button handler copies the field
 * text into activity fields, validates it, checks the network and starts RegisterAsyncTask. The
 * task reads those same fields in doInBackground and passes them to sendRegisterRequest. The
 * task's non-null result means success, and the activity then finishes and forwards the regId to
 * Login.
 */
package com.calvilor.gujmap;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class User_register extends Activity {
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		name=(EditText) findViewById(R.id.editText1);
		mob=(EditText) findViewById(R.id.editText2);
		eid=(TextView) findViewById(R.id.editText3);
		pass=(EditText) findViewById(R.id.editText4);
		btn=(Button)findViewById(R.id.button1);
		 // Stays empty when no Google account exists or the account lookup throws, so the e-mail
		 // field then starts blank.
		 String possibleEmail = "";
		    try{
		        // the last Google account found prefills the e-mail field
		        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		        for (Account accounts1  : accounts) {
		        	possibleEmail = accounts1.name;
		        }
		    } catch (Exception c) {
		    	 Log.i("Exception", "Exception:"+c);
		    }
		    eid.setText(possibleEmail);
		    // Kept for the request's gcmRegID field and passed on to Login after a successful
		    // registration.
		    regids = getIntent().getStringExtra("regId");
		    
		  btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) 
			  {
				InputMethodManager   inputManager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				 
				// These fields must be filled here before the task starts, because doInBackground
				// reads them on another thread rather than taking them as parameters.
				first=name.getText().toString();
				mobl=mob.getText().toString();
				ide=eid.getText().toString();
				pas=pass.getText().toString();
				
				// The else-if chain reports only the first failing check per click. For example, a
				// 4-character name like "abcd" stops here even if the mobile number is also short.
				if (first.equals("")|| first.length() < 5)
				{
					name.setError("Username must be of 5 characters");
				}
				else if (mobl.equals("") || mobl.length()<10)
				{
					mob.setError("You must have 10 digit in your mobile no.");
				}
				else if (pas.equals("") || pas.length()<4)
				{
					pass.setError("You must have 4 characters in your password");
				}
				else if (TextUtils.isEmpty(ide) || !Utility.validate(ide))
		         {
		            Toast.makeText(getApplicationContext(), "Enter Email ID..", Toast.LENGTH_LONG).show();
		            
		         }
				else
				{
				      ConnectivityManager connMgr = (ConnectivityManager) 
					      getSystemService(Context.CONNECTIVITY_SERVICE);
					      NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
					    // No request starts when there is no active, connected network. The dialog
					    // is shown instead, with the fail icon because status is false.
					    if (networkInfo != null && networkInfo.isConnected()) 
					    {

					  new RegisterAsyncTask().execute("https://registration.example/dev1/gujmap/register.php");
					    } 
					    else 
					    {
						showAlertDialog(User_register.this, "No Internet Connection",
					          "Your device doesn't have mobile internet", false);
							}
				}
			    }
		});
}
	  
   EditText name;
   EditText lastname;
   EditText mob;
   EditText pass;
   TextView eid;
   Button btn;
   /**
    * Shared with sendRegisterRequest, which overwrites it with each reply body or sets it to null
    * after an exception.
    */
   String resultstring;
   String first;
   String last;
   String mobl;
   String ide;
   String pas;
   String pass1;
   String unm1;
   String regids;
   /**
    * status picks the success or fail icon. The OK listener is empty because an AlertDialog button
    * dismisses the dialog by itself.
    */
   public void showAlertDialog(Context context, String title, String message,
          Boolean status) {
     AlertDialog alertDialog = new AlertDialog.Builder(context).create();
     alertDialog.setTitle(title);
     alertDialog.setMessage(message);
     alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
     alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) 
          {
          }
      });
     alertDialog.show();
   }
   /**
    * Posts the five fields form-encoded. The reply is expected to be JSON with a "logindata"
    * array. Any exception is logged and gives null.
    */
   public String sendRegisterRequest(String url,String firsts, String mobiles,
          String emailids,String regid,String pas) 
    {
	         
          try 
           {
	           HttpClient httpclient = new DefaultHttpClient();
	           HttpPost httpPost = new HttpPost(url);
	           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	           nameValuePairs.add(new BasicNameValuePair("first", firsts));
	           nameValuePairs.add(new BasicNameValuePair("mobile", mobiles));
	           nameValuePairs.add(new BasicNameValuePair("emailid", emailids));
	           nameValuePairs.add(new BasicNameValuePair("gcmRegID", regid));
	           nameValuePairs.add(new BasicNameValuePair("password", pas));
	          
	  	       httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	  	       HttpResponse response = httpclient.execute(httpPost);
	           Log.v("response", response.toString());
	           HttpEntity entity = response.getEntity();
	           Log.v("entity",entity+"");
	           // With no entity, the method returns whatever resultstring already held: null on
	           // the first call, or the previous reply after that.
	           if (entity != null) 
	           {
		              resultstring = EntityUtils.toString(entity);
		              Log.v("resultstring", resultstring+"");
		              if(resultstring != null) 
		              {
		              // A body that isn't JSON or has no logindata array ends in the catch below,
		              // which returns null.
		              JSONObject resultObject = new JSONObject(resultstring);
		              JSONArray showArray = resultObject.getJSONArray("logindata");
		              Log.v("array", showArray.length()+"");
		              int a_size = showArray.length();
		              // Each pass overwrites unm1 and pass1, so only the last element's mobile and
		              // fname remain. An empty array leaves both unchanged but still returns the
		              // body.
		              for (int l = 0; l < a_size; l++)
		              {
		                JSONObject jsonObject = showArray.getJSONObject(l);
		                unm1=jsonObject.getString("mobile");
		                pass1=jsonObject.getString("fname");
		              }
		              }
	           }
	  
          } 
          catch (Exception e) 
           {
	           Log.v("InputStream", e.getLocalizedMessage()+"");
	           resultstring = null;
	           }
          return resultstring;
    }
  @SuppressLint("NewApi")
private class RegisterAsyncTask extends AsyncTask<String, Void, String> 
  {
	ProgressDialog pd;
	protected void onPreExecute() 
	{
	 super.onPreExecute();
	 // Shown on the UI thread before doInBackground runs. It is indeterminate, because the last
	 // argument is true, and it is dismissed in onPostExecute.
	 pd = ProgressDialog.show(User_register.this, "",
	         "verify username & password...", true);
	       }
	protected String doInBackground(String... urls) 
	{
     // urls[0] is the single URL given to execute in the click handler.
     return sendRegisterRequest(urls[0],
    		 first
	         .toString(), mobl
	         .toString(), ide
	         .toString(),regids.toString(),pas
	         .toString()); 
      }
    
    protected void onPostExecute(String result1)
    {
     pd.dismiss();
     // A null result comes from an exception or a missing body on the first call. In that case the
     // dialog closes with no message and the form stays open for another try.
     if(result1 != null){
    	 Toast.makeText(getApplicationContext(), "Register Sucessful.. ", Toast.LENGTH_LONG).show();
	     finish();
	     Intent i = new Intent(User_register.this,Login.class);
	     i.putExtra("regId", regids);
	       startActivity(i);
     }
   }
  }
}

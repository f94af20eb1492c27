/*
 * Shows three labels whose text depends on three string extras in the launching intent. Each extra
 * that equals "yes" selects one resource string, and any other value selects its alternative.
 */
package com.quanotra.trex.lite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AcercaDeActivity extends Activity  {
	String text_full;
	String text_lite;
	
	String text_rated;
	String text_rated_no;
	String text_shared;
	String text_shared_no;
	
	TextView lblvariable_rate, lblvariable_share, lblvariable_full;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acercade);
		
		// All three extras must be present, because the checks below call equals directly on each
		// value.
		String recuperamos_variable_rate = getIntent().getStringExtra("variable_rate");
    	String recuperamos_variable_share = getIntent().getStringExtra("variable_share");
    	String recuperamos_variable_full = getIntent().getStringExtra("variable_full");
		
		text_full = getResources().getString(R.string.text_full);
		text_lite = getResources().getString(R.string.text_lite);
    	
    	text_rated = getResources().getString(R.string.text_rated);
    	text_rated_no = getResources().getString(R.string.text_rated_no);
    	text_shared = getResources().getString(R.string.text_shared);
    	text_shared_no = getResources().getString(R.string.text_shared_no);
    	
    	lblvariable_full = findViewById(R.id.lblfull);
    
    	lblvariable_rate = findViewById(R.id.lblrated);
    	lblvariable_share = findViewById(R.id.lblshared);
    	
    	
    	// The comparison is exact and case-sensitive: "yes" selects the first text, while "Yes",
    	// "no" or any other value selects the second.
    	if(recuperamos_variable_full.equals("yes"))
    	{
    		lblvariable_full.setText(text_full);
    	}else{
    		lblvariable_full.setText(text_lite);
    	}
    	
    	if(recuperamos_variable_rate.equals("yes"))
    	{
    		lblvariable_rate.setText(text_rated);
    	}else{
    		lblvariable_rate.setText(text_rated_no);
    	}
    	
    	if(recuperamos_variable_share.equals("yes"))
    	{
    		lblvariable_share.setText(text_shared);
    	}else{
    		lblvariable_share.setText(text_shared_no);
    	}
	}
}

/*
 * Lets the user search a bundled food database and send one food's nutrients back to the calling
 * activity. Typing three or more characters in the auto-complete box opens the database, runs
 * getdata with the text, lists each row's Shrt_Desc column and closes the database again. Tapping
 * a row fetches that food by id through getfooditem and passes the cursor to sendfooditem.
 * sendfooditem reads the row's 53 columns, builds labelled nutrient text, numeric totals and
 * serving-unit arrays in resultExtras, and finishes with result code 17. The Up button finishes
 * with code 2 instead.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class FoodList extends Activity 
{
	int	 		i;
	String[]  	nutilist,foodqname,foodquan;
	/**
	 * These are section headings. sendfooditem adds one "name: value" line per reported nutrient
	 * to mintot, vittot, lipidtot and carbtot, and always adds one to Protot and caltot.
	 */
	String 		hundred,mintot="MINERALS",vittot="VITAMINS",lipidtot="LIPIDS",carbtot="CARBOHYDRATES",Protot="PROTEINS",caltot="CALORIES";
	/**
	 * minarray, vitarray and lipdarray hold column indexes into prod and nutilist. sendfooditem
	 * reads the first 10, 23 and 4 entries of each.
	 */
	int[]	to,minarray,vitarray,lipdarray;
	String cals,mins,vits,prot,lipd,carbs;
	Cursor 	searchCursor,itemCursor;
	Float	protv,calsv,lipdv,carbv,fibrv;
	AutoCompleteTextView textViewauto;
	ListView FoodListView;
	AssetDBHelper dbHelper;
	/**
	 * prod has one slot for each of the 53 columns that sendfooditem copies from the selected row.
	 */
	String []column,prod=new String[53];
	Bundle resultExtras;
	SimpleCursorAdapter foodAdapter;
	String fname;
	Resources res;
	/**
	 * These arrays are pre-sized for one, two or three serving units. sendfooditem points
	 * foodqname and foodquan at the pair that matches how many measures the food has.
	 */
	String[] foodqname1 = new String[1];
	String[] foodqname2 = new String[2];
	String[] foodqname3 = new String[3];
	String[] foodquan1 = new String[1];
	String[] foodquan2 = new String[2];
	String[] foodquan3 = new String[3];
		

@Override
public boolean onCreateOptionsMenu(Menu foodlistmenu) {
		
	getMenuInflater().inflate(R.menu.foodlistmenu, foodlistmenu);
	return true;
	}

@Override 
public boolean onOptionsItemSelected(MenuItem item) 
	{
	  switch (item.getItemId()) {
	  case android.R.id.home:
          // Leaving through Up sends an empty intent, so the caller gets no food data.
          Intent noFoodIntent = new Intent();  
  	      dbHelper.closeDataBase();
          setResult(2,noFoodIntent);
          finish();
          break;
	  
      case R.id.item1:
    	  Intent myFoodIntent = new Intent();  
    	  // Code 172 returns resultExtras as it stands. Only sendfooditem fills it, and that method
    	  // finishes the activity itself.
    	  myFoodIntent.putExtras(resultExtras);
    	  setResult(172,myFoodIntent);
    	  dbHelper.closeDataBase();
          finish(); 
           break;
          
	  	}
	  return true;} 

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.foodlist);
	ActionBar actionBar = getActionBar();
	actionBar.setDisplayHomeAsUpEnabled(true);
	actionBar.setHomeButtonEnabled(true);
	res=getResources();
	nutilist=res.getStringArray(R.array.nutilist);
	minarray=res.getIntArray(R.array.minarray);
	vitarray=res.getIntArray(R.array.Vitarray);
	lipdarray=res.getIntArray(R.array.lipdarray);
	hundred=res.getString(R.string.hundred);
	resultExtras = new Bundle();

	dbHelper = new AssetDBHelper(this);
	// The database is prepared once here and closed straight away. Each search and each tap
	// reopens it for its own query.
	dbHelper.CreateDB();
	dbHelper.openDataBase();
	dbHelper.closeDataBase();
	textViewauto=(AutoCompleteTextView)findViewById(R.id.autoCompleteTextView1);
	textViewauto.addTextChangedListener(new  AutoTextChangeindicator());
	FoodListView=(ListView)findViewById(R.id.listView1);
	FoodListView.setOnItemClickListener(new ClickListener());
	
}
	
	/**
	 * Uses only the first row of itemCursor and closes it; id is not read. A nutrient column that
	 * is blank counts as zero, and any other value must be text that Float.parseFloat accepts.
	 */
	public void sendfooditem(Cursor itemCursor,long id)  
	{
		itemCursor.moveToFirst();
        for(i=0;i<53;i++)
            {
             prod[i] = itemCursor.getString(i);  
            }
        itemCursor.close();
        // mins and vits copy the bare headings before the loops below add lines. As a result they
        // carry only the heading, while mintot and vittot carry the full list.
        mins=mintot;
        vits=vittot;
        // Each short summary joins a heading to the raw column text. For example, prod[4] = "52"
        // gives "CALORIES: 52".
        cals=caltot+": "+prod[4];
        lipd=lipidtot+": "+prod[6];
        prot=Protot+": "+prod[5];
        carbs=carbtot+": "+prod[8];

        // Blank columns become 0, so "52" gives 52.0f and "" gives 0.0f.
        if(prod[8].length()!=0){carbv=Float.parseFloat(prod[8]);}else{carbv=0f;}
        if(prod[4].length()!=0){calsv=Float.parseFloat(prod[4]);}else{calsv=0f;}
        if(prod[6].length()!=0){lipdv=Float.parseFloat(prod[6]);}else{lipdv=0f;}
        if(prod[5].length()!=0){protv=Float.parseFloat(prod[5]);}else{protv=0f;}
        if(prod[9].length()!=0){fibrv=Float.parseFloat(prod[9]);}else{fibrv=0f;}
        
        
        // A line is added only when the column is non-null, non-blank and non-zero. For example,
        // if minarray[0] points at a column holding "12.5", mintot gains a new line with its
        // nutilist label and ": 12.5", while "0" or "" adds nothing.
        for(i=0;i<10;i++)
        {
            if(prod[minarray[i]]==null)
            {
            continue;
            }
        
            if(prod[minarray[i]].length()==0){continue;}
            else if(Float.parseFloat(prod[minarray[i]])==0){continue;}
            else{mintot+="\n"+nutilist[minarray[i]]+": "+prod[minarray[i]];}
            
        }
     
        for(i=0;i<23;i++)
        {
            if(prod[vitarray[i]]==null)
            {
            continue;
            }
        
            if(prod[vitarray[i]].length()==0){continue;}
            else if(Float.parseFloat(prod[vitarray[i]])==0){continue;}
            else{vittot+="\n"+nutilist[vitarray[i]]+": "+prod[vitarray[i]];}
            
        }
        
        for(i=0;i<4;i++)
        {
            if(prod[lipdarray[i]]==null)
            {
            continue;
            }
        
            if(prod[lipdarray[i]].length()==0){continue;}
            else if(Float.parseFloat(prod[lipdarray[i]])==0){continue;}
            else{lipidtot+="\n"+nutilist[lipdarray[i]]+": "+prod[lipdarray[i]];}
            
        }
     
        
        
            
        // Columns 9 and 10 go under the carbohydrate heading by the same non-null, non-blank,
        // non-zero rule.
        if(prod[9]==null)
        {
        }
    
        else if(prod[9].length()==0){;}
        else if(Float.parseFloat(prod[9])==0){;}
        else{carbtot+="\n"+nutilist[9]+": "+prod[9];}
        
            
        if(prod[10]==null)
        {
        }
        
        else if(prod[10].length()==0){}
        else if(Float.parseFloat(prod[10])==0){}
        else{carbtot+="\n"+nutilist[10]+": "+prod[10];}

        
        
        // Protein and calories are listed even when their column is blank.
        Protot+="\n"+nutilist[5]+": "+prod[5];
        caltot+="\n"+nutilist[4]+": "+prod[4];


        fname = prod[2].toString();
        
        // serving units: grams always, plus whichever of the two household measures are present;
        // a null measure column counts as blank
        for(i=49;i<53;i++){if(prod[i]==null){prod[i]="";}}
        if(prod[51]==null)
        {
        	
        	foodqname2[0]="Grams";
        	foodquan2[0]=hundred;
        	foodqname2[1]=prod[50].toString();
        	foodquan2[1]=prod[49].toString();
        	foodqname=foodqname2;
        	foodquan=foodquan2;
    
        }
        
        else if(prod[49].length()!=0&&prod[51].length()!=0)
        {
        	
        	foodqname3[0]="Grams";
        	foodquan3[0]=hundred;
        	foodqname3[1]=prod[50].toString();
        	foodquan3[1]=prod[49].toString();
        	foodqname3[2]=prod[52].toString();
        	foodquan3[2]=prod[51].toString();
        	foodqname=foodqname3;
        	foodquan=foodquan3;
        	
        }
        
        else if(prod[49].length()!=0)
        {
        	
        	foodqname2[0]="Grams";
        	foodquan2[0]=hundred;
        	foodqname2[1]=prod[50].toString();
        	foodquan2[1]=prod[49].toString();
        	foodqname=foodqname2;
        	foodquan=foodquan2;
        	
        }
                
        else if(prod[51].length()!=0)
        {
        	
        	foodqname2[0]="Grams";
        	foodquan2[0]=hundred;
        	foodqname2[1]=prod[52].toString();
        	foodquan2[1]=prod[51].toString();
        	foodqname=foodqname2;
        	foodquan=foodquan2;
        }
        
        else
        {
        	
        	foodqname1[0]="Grams";
        	foodquan1[0]=hundred;
        	foodqname=foodqname1;
        	foodquan=foodquan1;
        }        
        
        // These are the keys the caller reads back. Setting result 17 and finishing right after
        // means each tap returns at most one food.
        resultExtras.putStringArray("foodqname", foodqname);
        resultExtras.putStringArray("foodquan", foodquan);
        resultExtras.putString("fname", fname);
        resultExtras.putString("mins", mins);
        resultExtras.putString("vits", vits);
        resultExtras.putString("cals", cals);
        resultExtras.putString("lipd", lipd);
        resultExtras.putString("prot", prot);
        resultExtras.putString("carbs", carbs);
        resultExtras.putString("vittot", vittot);
        resultExtras.putString("mintot", mintot);
        resultExtras.putString("carbtot",carbtot);
        resultExtras.putString("caltot",caltot);
		resultExtras.putString("protot",Protot);
		resultExtras.putString("lipidtot",lipidtot);
		resultExtras.putFloat("calsv", calsv);
		resultExtras.putFloat("carbv", carbv);
		resultExtras.putFloat("protv", protv);
		resultExtras.putFloat("lipdv", lipdv);
		resultExtras.putFloat("fibrv", fibrv);
        
        dbHelper.closeDataBase();
        Intent returnIntent = new Intent();
  	    returnIntent.putExtras(resultExtras);
        setResult(17,returnIntent);
        finish();
        
	}
	
/**
 * A new adapter is built for every row the loop passes over, and only the last one is set. An
 * empty cursor builds none, so the list keeps whatever adapter it already had.
 */
public void displaydata(Cursor searchCursor) 
	{
	    while(searchCursor.moveToNext()){
	    column = new String[]{"Shrt_Desc"};
	    to = new int[] { R.id.foodlistview };
	    foodAdapter = new SimpleCursorAdapter(this,R.layout.foodlisttext,searchCursor,column,to,0);  
	    ;}
	    FoodListView.setAdapter(foodAdapter);
		
	}


public class  AutoTextChangeindicator implements TextWatcher
{

	public void beforeTextChanged(CharSequence s, int start, int before,int count)
		{
		;
       	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Searching starts at the third character; shorter text leaves the list as it is.
			if(s.length()>2)
	        {
	        	dbHelper.openDataBase();
	        	searchCursor=dbHelper.getdata(s);
	            displaydata(searchCursor);
	            dbHelper.closeDataBase();
	         	}
		}

	public void afterTextChanged(Editable s)
		{
		;
	    }
	}

public class  ClickListener implements AdapterView.OnItemClickListener
{
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
	    	dbHelper.openDataBase();
	        // Because the list is backed by a cursor adapter, id is that row's _id, which
	        // getfooditem uses as its key.
	        itemCursor = dbHelper.getfooditem(id);
	        sendfooditem(itemCursor,id);
	        dbHelper.closeDataBase();
			
		}
	   
}

}

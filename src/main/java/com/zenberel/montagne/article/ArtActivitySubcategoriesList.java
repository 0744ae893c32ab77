/*
 * Shows one list screen in one of three modes chosen by boolean intent extras: the subcategories
 * of a category, the sub-subcategories of a subcategory, or a list of articles. Each mode reads
 * its data from a selection held by the application object and closes the screen if that selection
 * is null. A click on a row starts the next screen, passing the background image name on so the
 * whole path keeps the same look. Article rows are opened as a detail screen, a local web page or
 * a PDF depending on the article's content type.
 */
package com.zenberel.montagne.article;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.article.BaseMetierCategory;
import com.zenberel.montagne.base.article.BaseMetierSubcategory;
import com.zenberel.montagne.base.article.BaseMetierSubsubcategory;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.pdf.BaseMetierPdf;
import com.zenberel.montagne.pageweb.PageWebLauncherPageDetail;
import com.zenberel.montagne.pdf.PdfLauncherPdfDetail;

import java.util.List;

public class ArtActivitySubcategoriesList extends BaseActivity
{
	ListView listeElt;
	
	/**
	 * Background image name from the intent, reused on this screen and forwarded to every screen
	 * launched from it.
	 */
	String bkgName;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		setContentView( R.layout.base_list );
		
		initDefaultButton();
		
		
		bkgName = getIntent().getStringExtra( "com.zenberel.montagne.base.article.bkgName" );
		if( bkgName != null )
		{
			setBackgroundImg( bkgName );
		}
	
		// The modes are checked one after another, so if several flags were true each block would
		// run and the last one would own the list's adapter and click listener.
		boolean bModeSubcategory = getIntent().getBooleanExtra( "com.zenberel.montagne.base.article.modeSubcategory", false );
		boolean bModeSubsubcategory = getIntent().getBooleanExtra( "com.zenberel.montagne.base.article.modeSubsubcategory", false );
		boolean bModeArticle = getIntent().getBooleanExtra( "com.zenberel.montagne.base.article.modeArticle", false );
		
		TextView titre = (TextView) findViewById( R.id.base_default_list_txt_top_bar );
		
		if( bModeSubcategory == true )
		{
			BaseMetierCategory catergory = ((BaseApplication) getApplicationContext()).categorySelec;
			
			// No selected category means nothing to list, so the screen closes and returns before
			// touching the list.
			if( catergory == null )
			{
				onActBackButton();
				return;
			}
			String catName = getIntent().getStringExtra( "com.zenberel.montagne.base.article.title" );
			titre.setText( catName );
		    setFlurryEvtName( "Articles - Catégorie : " + catName );

			listeElt = (ListView) findViewById( R.id.base_default_list );
			ArtAdapterSubcategoryLst adapter = new ArtAdapterSubcategoryLst( this, catergory.lstSubcategories );
			listeElt.setAdapter( adapter );
			listeElt.setOnItemClickListener( new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick( AdapterView<?> adapter, View view, int position, long id )
				{
					BaseMetierSubcategory subcat = (BaseMetierSubcategory) listeElt.getItemAtPosition( position );
					// A subcategory without a further level goes straight to the articles of its
					// first sub-subcategory; if it has none, the click does nothing.
					if( subcat.sublevel == false )
					{
						//on prend la premiere souscategorie
						if( subcat.lstSubsubcategories.size() > 0 )
						{
							BaseMetierSubsubcategory subsubcat = subcat.lstSubsubcategories.get( 0 );
							ArtLauncherArticleList l = new ArtLauncherArticleList();
							l.start( ArtActivitySubcategoriesList.this, subsubcat.id, subcat.name, bkgName );
						}
					}
					else
					{
						ArtLauncherSubsubcategoriesList l = new ArtLauncherSubsubcategoriesList();
						l.start( ArtActivitySubcategoriesList.this, subcat, bkgName );
					}
				}
			});
		}
		
		if( bModeSubsubcategory == true )
		{
			BaseMetierSubcategory subcatergory = ((BaseApplication) getApplicationContext()).subcategorySelec;
			
			if( subcatergory == null )
			{
				onActBackButton();
				return;
			}
			
			String catName = getIntent().getStringExtra( "com.zenberel.montagne.base.article.title" );
			titre.setText( catName );

			listeElt = (ListView) findViewById( R.id.base_default_list );
			ArtAdapterSubsubcategoryLst adapter = new ArtAdapterSubsubcategoryLst( this, subcatergory.lstSubsubcategories );
			listeElt.setAdapter( adapter );
			listeElt.setOnItemClickListener( new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick( AdapterView<?> adapter, View view, int position, long id )
				{
					// Opens the article list of the clicked sub-subcategory, titled with its name.
					BaseMetierSubsubcategory subsubcat = (BaseMetierSubsubcategory) listeElt.getItemAtPosition( position );
					
					ArtLauncherArticleList l = new ArtLauncherArticleList();
					l.start( ArtActivitySubcategoriesList.this, subsubcat.id, subsubcat.name, bkgName );
				}
			});
		}
		
		if( bModeArticle == true )
		{
			// Article mode lists whatever article list the application object currently holds.
			List<BaseMetierArticle> lstArticles = ((BaseApplication) getApplicationContext()).lstArticles;
			
			if( lstArticles == null )
			{
				onActBackButton();
				return;
			}
			
			String catName = getIntent().getStringExtra( "com.zenberel.montagne.base.article.title" );
			titre.setText( catName );

			listeElt = (ListView) findViewById( R.id.base_default_list );
			ArtAdapterArticleLst adapter = new ArtAdapterArticleLst( this, lstArticles );
			listeElt.setAdapter( adapter );
			
			
			//mettre un listener sur selection 
			listeElt.setOnItemClickListener( new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick( AdapterView<?> adapter, View view, int position, long id )
				{
					evenementSelectionItem(position);					
				}
			});
		}


        // With the new interface, the header shows the same title as the top bar, copied after the
        // mode blocks have set it.
        if(BaseAppConfig.afficherNouvelleInterface) {
            TextView ihm_txt_vague = (TextView) findViewById(R.id.base_header_txt_vague);
            ihm_txt_vague.setText(titre.getText());
       }


	}
	
	/**
	 * Picks how to open the clicked article from typeContenu: 0 opens the article detail, 1 a
	 * local web page, 2 a PDF; any other value opens nothing.
	 */
	private void evenementSelectionItem(int position)
	{
		 
				final BaseMetierArticle article = (BaseMetierArticle) listeElt.getItemAtPosition( position );
				switch (article.typeContenu) {
				case 0 :
				{
					ArtLauncherArticleDetail l = new ArtLauncherArticleDetail();
					l.start( ArtActivitySubcategoriesList.this, article, bkgName , true );
				}
				break;

				case 1 :
				{
					//Page Web 
					String pageArticle = null;

					// Value 1 selects article.html and value 2 articleUS.html; any other value
					// leaves the page null and nothing is opened.
					if (BaseAppConfig.referentielLocalHTML == 1)
						pageArticle = "article.html";
					else
						if (BaseAppConfig.referentielLocalHTML == 2)
							pageArticle = "articleUS.html";

						if (pageArticle!=null)
						{
							//en local
							String url = "file:///android_asset/www/articles/"+pageArticle+"?articleId=" + article.id + "&lang=" + BaseAppConfig.LANG;

					        PageWebLauncherPageDetail laucherWebLocal = new PageWebLauncherPageDetail();
					        laucherWebLocal.start(ArtActivitySubcategoriesList.this, true, true, url, false, bkgName);
						}
						
				}
					break;
				
				case 2 :
				{
					//Document PDF
		 			BaseMetierPdf aPdf = new BaseMetierPdf();
		 			aPdf.docUrl = article.url;
		 		
		 			// ouvrir le detail du pdf
 					PdfLauncherPdfDetail laucher = new PdfLauncherPdfDetail();
 					laucher.start( ArtActivitySubcategoriesList.this , aPdf, false );	
				}
					break;
				

				default:
					break;
				}
	}
}

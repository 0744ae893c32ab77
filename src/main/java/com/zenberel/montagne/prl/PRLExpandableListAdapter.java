/*
 * Feeds an expandable list where each group is a sector name and each child is a status record for
 * that sector. The records come from a map keyed by those same names. The group methods read the
 * sector list by position. The child methods first take the sector name at the group position,
 * then index that sector's record list. getChildView fills a recycled or newly inflated row by
 * record kind: link, slope, lift or other. Two fonts are loaded once in the constructor. A message
 * colour is captured from the first inflated row so that gray text left by one record can be
 * undone when the row is reused.
 */
package com.zenberel.montagne.prl;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.montagne.base.prl.BaseMetierDataPRL;
import com.zenberel.montagne.base.prl.BaseMetierLiftPRL;
import com.zenberel.montagne.base.prl.BaseMetierPistePRL;

import java.util.List;
import java.util.Map;

/**
 * Every name in lstSecteur needs an entry in listObjet, because getChild and getChildrenCount call
 * a method on the list that Map.get returns for that name.
 */
public class PRLExpandableListAdapter extends BaseExpandableListAdapter {
	private Typeface roman;
	private Typeface bold;
	private List<String> lstSecteur;
	/**
	 * Child records per sector name, held as the base type; getChildView downcasts to the slope or
	 * lift subtype according to isPiste or isRemontee.
	 */
	private Map<String, List<BaseMetierDataPRL>> listObjet;
	private Activity context;
	/**
	 * Default text colours of the message field, read from the first inflated row; null until
	 * then.
	 */
	private ColorStateList couleurMessage;
    
    /**
     * The two fonts are created from the app assets once here, not on every row bind.
     */
    public PRLExpandableListAdapter(Activity context, Map<String, List<BaseMetierDataPRL>> lstObjet, List<String> listSecteur){
    	this.context = context;
    	this.listObjet = lstObjet;
    	this.lstSecteur = listSecteur;
    	roman = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-Roman.otf");
    	bold = Typeface.createFromAsset(context.getAssets(),"HelveticaNeueLTStd-Bd.otf");
    }
    
    /**
     * Looks up the sector name at groupPosition, then returns the record at childPosition in that
     * sector's list.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return listObjet.get(lstSecteur.get(groupPosition)).get(childPosition);
    }

    /**
     * The id is only the position inside the group, so children of different groups share the same
     * ids.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    
 	/**
 	 * Sets the slope pictogram from the type code, ignoring case. For "PE" and "S" it also empties
 	 * the background, replacing the level colour the caller set just before. That only works
 	 * because it runs after that background call. An unrecognised type gets the empty image.
 	 */
 	private void getPicto(BaseMetierPistePRL piste,ImageView imgType,RelativeLayout fondType){
		if(piste.type.equalsIgnoreCase("F")){imgType.setImageResource(R.drawable.prl_picto_fond);}
 		else if(piste.type.equalsIgnoreCase("PE")){fondType.setBackgroundResource(R.drawable.base_empty);imgType.setImageResource(R.drawable.prl_picto_pieton);}
 		else if(piste.type.equalsIgnoreCase("A")){imgType.setImageResource(R.drawable.prl_pictos_piste);}
 		else if(piste.type.equalsIgnoreCase("S")){fondType.setBackgroundResource(R.drawable.base_empty);imgType.setImageResource(R.drawable.prl_tp);}
 		else{imgType.setImageResource(R.drawable.base_empty);}
 	}

    /**
     * The shared parts (fonts and message colour) are set before the branching. Each branch then
     * sets the background, pictogram, title, message, visibilities and state icon for its kind of
     * record. Because rows are recycled, each branch has to set every view it uses, or a value
     * from the previous record stays on screen.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
 
          	// The cast relies on every child list holding BaseMetierDataPRL objects.
          	BaseMetierDataPRL bMOPRL = (BaseMetierDataPRL) getChild(groupPosition, childPosition);
           	LayoutInflater inflater = context.getLayoutInflater();
 
           	// A recycled row skips inflation and keeps whatever the previous bind left in its
           	// views.
           	if (convertView == null) {
              	convertView = inflater.inflate(R.layout.prl_list_item, null);
              	// Captures the layout's default message colours the first time a row is inflated,
              	// before any branch has turned the text gray.
              	if(couleurMessage==null){
              		couleurMessage = ((TextView) convertView.findViewById(R.id.prl_item_txt_message)).getTextColors();
              	}
              	
           	}
           	//Layout de l'item : prl_list_item.xml
           	
           	//Image de fond (couleur selon niveau ou état)
           	RelativeLayout fondType = (RelativeLayout) convertView.findViewById(R.id.prl_item_img_gauche);
    		
           	// Picto type
        	ImageView imgType = (ImageView) convertView.findViewById(R.id.prl_item_picto_gauche);
			
        	//titre
            TextView txtTitre = (TextView) convertView.findViewById(R.id.prl_item_txt_titre);
            
            //message
            TextView txtMessage = (TextView) convertView.findViewById(R.id.prl_item_txt_message);
            txtMessage.setTypeface(roman);
            // Restores the default colour on every bind, since the "h" branches set gray text that
            // a recycled row would otherwise keep.
            if(couleurMessage!=null){
            	txtMessage.setTextColor(couleurMessage);
            }
            
            //horaire
            TextView txtHoraire = (TextView) convertView.findViewById(R.id.prl_item_txt_horaire);
            txtHoraire.setTypeface(bold);
            
            //Damée
            ImageView imgDamee = (ImageView) convertView.findViewById(R.id.prl_item_img_damee);
 	
            //Picto d'état
            ImageView imgEtat = (ImageView) convertView.findViewById(R.id.prl_item_img_etat);
            
            //Detail
            ImageView imgDetail = (ImageView) convertView.findViewById(R.id.prl_item_btn_detail);
           
            // Link records get a gray background for the "h" or "hp" states and blue otherwise,
            // then a fixed link pictogram.
            if(bMOPRL.isLiaison()){
            	if(bMOPRL.etat.equalsIgnoreCase("hp") || bMOPRL.etat.equalsIgnoreCase("h")){
            		fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_gris);
            	}
            	else{
            		fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_bleu);
            	}
            	imgType.setImageResource(R.drawable.prl_picto_remontee_liaison);
            	
           	 	txtTitre.setText(bMOPRL.nom);

           	 	// A null message hides the field with GONE so the row shrinks; a non-null message
           	 	// is trimmed before display.
           	 	if(bMOPRL.msg!=null){
           	 		txtMessage.setText(bMOPRL.msg.trim());
           	 		txtMessage.setVisibility(View.VISIBLE);
           	 	}else{
           	 		txtMessage.setVisibility(View.GONE);
           	 	}
           	 	
           	 	// The grooming icon and the hours are hidden with INVISIBLE, which keeps their
           	 	// space; the state branch below may show the hours again.
           	 	imgDamee.setVisibility(View.INVISIBLE);
           	 	txtHoraire.setVisibility(View.INVISIBLE);
           	 		
           	 	//Etat
           	 	if(bMOPRL.etat.equalsIgnoreCase("o")){
               		imgEtat.setImageResource(R.drawable.prl_picto_ouvert);
               		if(bMOPRL.isHoraire()&&bMOPRL.isHoraireDecale()){
               			txtHoraire.setVisibility(View.VISIBLE);
               			txtHoraire.setText(bMOPRL.heureFinMod);
                   	}
               	}
               	else if(bMOPRL.etat.equalsIgnoreCase("f")){
               		imgEtat.setImageResource(R.drawable.prl_picto_fermer);
               		if(bMOPRL.isHoraire()&&bMOPRL.isHoraireDecale()){
               			txtHoraire.setVisibility(View.VISIBLE);
               			txtHoraire.setText(bMOPRL.heureDebMod);
                   	}
               	}
               	else if(bMOPRL.etat.equalsIgnoreCase("p")){
               		imgEtat.setImageResource(R.drawable.prl_picto_retard);
               		if(bMOPRL.isHoraire()&&bMOPRL.isHoraireDecale()){
               			txtHoraire.setVisibility(View.VISIBLE);
               			txtHoraire.setText(bMOPRL.heureDebMod);
                   	}
               	}
               	else if(bMOPRL.etat.equalsIgnoreCase("h")){imgEtat.setImageResource(R.drawable.prl_picto_fermer_gris);}
               	else if(bMOPRL.etat.equalsIgnoreCase("hp")){imgEtat.setImageResource(R.drawable.prl_picto_fermer_gris);}
               	// The detail arrow is shown only when the record reports isDetail; otherwise it is
               	// removed with GONE.
               	if(bMOPRL.isDetail()){
               		imgDetail.setVisibility(View.VISIBLE);
               	}else{
               		imgDetail.setVisibility(View.GONE);
               	}
            }
            else{
            	// Slope records are cast to BaseMetierPistePRL to reach niveau, type and
            	// entretien.
            	if(bMOPRL.isPiste()){
                	// On transforme en piste
                	BaseMetierPistePRL piste = (BaseMetierPistePRL) bMOPRL;
               	 	
                	// The level code picks the background. The one-letter codes "v", "b", "r", "n"
                	// and "j", and any unknown code, then call getPicto for the pictogram. The
                	// longer codes "bd", "bs", "dbd", "dbs", "dgc", "gc" and "tp" instead set
                	// their own image over an empty background and skip getPicto.
                	if(piste.niveau.equalsIgnoreCase("v")){fondType.setBackgroundResource(R.drawable.prl_piste_verte);getPicto(piste,imgType,fondType);}
                 	else if(piste.niveau.equalsIgnoreCase("b")){fondType.setBackgroundResource(R.drawable.prl_piste_bleue);getPicto(piste,imgType,fondType);}
                 	else if(piste.niveau.equalsIgnoreCase("r")){fondType.setBackgroundResource(R.drawable.prl_piste_rouge);getPicto(piste,imgType,fondType);}
                 	else if(piste.niveau.equalsIgnoreCase("n")){fondType.setBackgroundResource(R.drawable.prl_piste_noire);getPicto(piste,imgType,fondType);}
                 	else if(piste.niveau.equalsIgnoreCase("j")){fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_gris);getPicto(piste,imgType,fondType);}
                 	else if(piste.niveau.equalsIgnoreCase("bd")){fondType.setBackgroundResource(R.drawable.base_empty);imgType.setImageResource(R.drawable.prl_pisteus_bd);}
                 	else if(piste.niveau.equalsIgnoreCase("bs")){fondType.setBackgroundResource(R.drawable.base_empty);imgType.setImageResource(R.drawable.prl_pisteus_bs);}
                 	else if(piste.niveau.equalsIgnoreCase("dbd")){fondType.setBackgroundResource(R.drawable.base_empty);imgType.setImageResource(R.drawable.prl_pisteus_dbd);}
                 	else if(piste.niveau.equalsIgnoreCase("dbs")){fondType.setBackgroundResource(R.drawable.base_empty);imgType.setImageResource(R.drawable.prl_pisteus_dbs);}
                 	else if(piste.niveau.equalsIgnoreCase("dgc")){fondType.setBackgroundResource(R.drawable.base_empty);imgType.setImageResource(R.drawable.prl_pisteus_dgc);}
                 	else if(piste.niveau.equalsIgnoreCase("gc")){fondType.setBackgroundResource(R.drawable.base_empty);imgType.setImageResource(R.drawable.prl_pisteus_gc);}
                 	else if(piste.niveau.equalsIgnoreCase("tp")){fondType.setBackgroundResource(R.drawable.base_empty);imgType.setImageResource(R.drawable.prl_pisteus_tp);}
					else{fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_gris);getPicto(piste,imgType,fondType);}
				
                 	// Title and message are filled after the background switch; the message
                 	// follows the same null rule as the link branch.
                 	txtTitre.setText(piste.nom);
                	
                 	//message
                 	if(piste.msg!=null){
                    	txtMessage.setText(piste.msg.trim());
                    	txtMessage.setVisibility(View.VISIBLE);
                   	}else{
                   		txtMessage.setVisibility(View.GONE);
                   	}
                	txtHoraire.setVisibility(View.INVISIBLE);
                 	//Damée
                 	if(piste.entretien){
                 		imgDamee.setVisibility(View.VISIBLE);
                 	}else{
                 		imgDamee.setVisibility(View.INVISIBLE);
                 	}
                 	
                 	//Etat
                	if(piste.etat.equalsIgnoreCase("o")){
                		imgEtat.setImageResource(R.drawable.prl_picto_ouvert);
                		if(piste.isHoraire()&&piste.isHoraireDecale()){
                			txtHoraire.setVisibility(View.VISIBLE);
                			txtHoraire.setText(piste.heureFinMod);
                    	}
                	}
                	else if(piste.etat.equalsIgnoreCase("f")){
                		imgEtat.setImageResource(R.drawable.prl_picto_fermer);
                		if(piste.isHoraire()&&piste.isHoraireDecale()){
                			txtHoraire.setVisibility(View.VISIBLE);
                			txtHoraire.setText(piste.heureDebMod);
                    	}
                	}
                	else if(piste.etat.equalsIgnoreCase("p")){
                		imgEtat.setImageResource(R.drawable.prl_picto_retard);
                		if(piste.isHoraire()&&piste.isHoraireDecale()){
	                		txtHoraire.setVisibility(View.VISIBLE);
	                		txtHoraire.setText(piste.heureDebMod);
                		}
	                }
	                else if(piste.etat.equalsIgnoreCase("h")){
	                	imgEtat.setImageResource(R.drawable.prl_picto_fermer_gris);
	                	fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_gris);
						txtMessage.setText(R.string.prl_detail_hors_periode);
						txtMessage.setTextColor(Color.GRAY);
						txtMessage.setVisibility(View.VISIBLE);
	                }
	                else if(piste.etat.equalsIgnoreCase("hp")){
	                	imgEtat.setImageResource(R.drawable.prl_picto_fermer_gris);
	                	fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_gris);
	                }
	
	
	                if(piste.isDetail()){
	                	imgDetail.setVisibility(View.VISIBLE);
	                }else{
                   		imgDetail.setVisibility(View.GONE);
	                }
                }
                else{
                 	// Lift records are cast to BaseMetierLiftPRL so the pictogram can be chosen
                 	// from lift.type.
                 	if(bMOPRL.isRemontee()){
                 		// On transforme en remontee
                   	 	BaseMetierLiftPRL lift = (BaseMetierLiftPRL) bMOPRL;
                   	 	
       	            	// Same gray or blue background rule as the link branch, decided before the
       	            	// type pictogram.
       	            	if(lift.etat.equalsIgnoreCase("hp") || lift.etat.equalsIgnoreCase("h")){
       	            		fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_gris);
       	            	}
       	            	else{
       	            		fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_bleu);
       	            	}
       	            	// Type codes are compared ignoring case; "tmx" and any unknown code get
       	            	// the empty image.
       	            	if(lift.type.equalsIgnoreCase("asc")){imgType.setImageResource(R.drawable.prl_picto_remontee_asc);}
       			 		else if(lift.type.equalsIgnoreCase("funi")){imgType.setImageResource(R.drawable.prl_picto_remontee_funi);}
       			 		else if(lift.type.equalsIgnoreCase("fnt")){imgType.setImageResource(R.drawable.prl_picto_remontee_fnt);}
       			 		else if(lift.type.equalsIgnoreCase("tr")){imgType.setImageResource(R.drawable.prl_picto_remontee_tr);}
       			 		else if(lift.type.equalsIgnoreCase("tb")){imgType.setImageResource(R.drawable.prl_picto_remontee_tb);}
       			 		else if(lift.type.equalsIgnoreCase("tc")){imgType.setImageResource(R.drawable.prl_picto_remontee_tc);}
       			 		else if(lift.type.equalsIgnoreCase("tlc")){imgType.setImageResource(R.drawable.prl_picto_remontee_tlc);}
       			 		else if(lift.type.equalsIgnoreCase("tmx")){imgType.setImageResource(R.drawable.base_empty);}
       			 		else if(lift.type.equalsIgnoreCase("tph")){imgType.setImageResource(R.drawable.prl_picto_remontee_tph);}
       			 		else if(lift.type.equalsIgnoreCase("train")){imgType.setImageResource(R.drawable.prl_picto_remontee_train);}
       			 		else if(lift.type.equalsIgnoreCase("ts")){imgType.setImageResource(R.drawable.prl_picto_remontee_ts);}
       			 		else if(lift.type.equalsIgnoreCase("tsd")){imgType.setImageResource(R.drawable.prl_picto_remontee_tsd);}
       			 		else if(lift.type.equalsIgnoreCase("tsdb")){imgType.setImageResource(R.drawable.prl_picto_remontee_tsbd);}
       			 		else if(lift.type.equalsIgnoreCase("tk")){imgType.setImageResource(R.drawable.prl_picto_remontee_tk);}
       			 		else{imgType.setImageResource(R.drawable.base_empty);}
       				
       			 		txtTitre.setText(lift.nom);
       		    	
       	           	 	//message
       	           	 	if(lift.msg!=null){
       	           	 		txtMessage.setText(lift.msg.trim());
       	           	 		txtMessage.setVisibility(View.VISIBLE);
       	           	 	}else{
       	           	 		txtMessage.setVisibility(View.GONE);
       	           	 	}
       	           	 	
       	           	 	// As with links, lifts never show the grooming icon.
       	           	 	imgDamee.setVisibility(View.INVISIBLE);
       	           		txtHoraire.setVisibility(View.INVISIBLE);
       	           	 		
       	       			//Etat
       	               	if(lift.etat.equalsIgnoreCase("o")){
       	               		imgEtat.setImageResource(R.drawable.prl_picto_ouvert);
       	               		if(lift.isHoraire()&&lift.isHoraireDecale()){
       	               			txtHoraire.setVisibility(View.VISIBLE);
       	               			txtHoraire.setText(lift.heureFinMod);
       	                   	}
       	               	}
       	               	else if(lift.etat.equalsIgnoreCase("f")){
       	               		imgEtat.setImageResource(R.drawable.prl_picto_fermer);
       	               		if(lift.isHoraire()&&lift.isHoraireDecale()){
       	               			txtHoraire.setVisibility(View.VISIBLE);
       	               			txtHoraire.setText(lift.heureDebMod);
       	                   	}
       	               	}
       	               	else if(lift.etat.equalsIgnoreCase("p")){
       	               		imgEtat.setImageResource(R.drawable.prl_picto_retard);
       	               		if(lift.isHoraire()&&lift.isHoraireDecale()){
       	               			txtHoraire.setVisibility(View.VISIBLE);
       	               			txtHoraire.setText(lift.heureDebMod);
       	                   	}
       	               	}
       	               	else if(lift.etat.equalsIgnoreCase("h")){
       		               	imgEtat.setImageResource(R.drawable.prl_picto_fermer_gris);
       		               	txtMessage.setText(R.string.prl_detail_hors_periode);
       		               	txtMessage.setTextColor(Color.GRAY);
       		               	txtMessage.setVisibility(View.VISIBLE);
       	               	}
       	               	else if(lift.etat.equalsIgnoreCase("hp")){imgEtat.setImageResource(R.drawable.prl_picto_fermer_gris);}
       	               	if(lift.isDetail()){
       	               		imgDetail.setVisibility(View.VISIBLE);
       	               	}else{
       	               		imgDetail.setVisibility(View.GONE);
       	               	}
                 	}
                 	else{
                 		// Any other record uses only base-class fields, gets the empty pictogram
                 		// and follows the same state rules as lifts.
                 		if(bMOPRL.etat.equalsIgnoreCase("hp") || bMOPRL.etat.equalsIgnoreCase("h")){
	            			fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_gris);
	            		}
	                	else{
	                		fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_bleu);
	                	}
	                	imgType.setImageResource(R.drawable.base_empty);
	                	fondType.setBackgroundResource(R.drawable.base_empty);
	                	
	               	 	txtTitre.setText(bMOPRL.nom);
	
	               	 	if(bMOPRL.msg!=null){
	               	 		txtMessage.setText(bMOPRL.msg.trim());
	               	 		txtMessage.setVisibility(View.VISIBLE);
	               	 	}else{
	               	 		txtMessage.setVisibility(View.GONE);
	               	 	}
	               	 	
	               	 	imgDamee.setVisibility(View.INVISIBLE);
	               	 	txtHoraire.setVisibility(View.INVISIBLE);
	               	 		
	               	 	//Etat
	               	 	if(bMOPRL.etat.equalsIgnoreCase("o")){
	                   		imgEtat.setImageResource(R.drawable.prl_picto_ouvert);
	                   		if(bMOPRL.isHoraire()&&bMOPRL.isHoraireDecale()){
	                   			txtHoraire.setVisibility(View.VISIBLE);
	                   			txtHoraire.setText(bMOPRL.heureFinMod);
	                       	}
	                   	}
	                   	else if(bMOPRL.etat.equalsIgnoreCase("f")){
	                   		imgEtat.setImageResource(R.drawable.prl_picto_fermer);
	                   		if(bMOPRL.isHoraire()&&bMOPRL.isHoraireDecale()){
	                   			txtHoraire.setVisibility(View.VISIBLE);
	                   			txtHoraire.setText(bMOPRL.heureDebMod);
	                       	}
	                   	}
	                   	else if(bMOPRL.etat.equalsIgnoreCase("p")){
	                   		imgEtat.setImageResource(R.drawable.prl_picto_retard);
	                   		if(bMOPRL.isHoraire()&&bMOPRL.isHoraireDecale()){
	                   			txtHoraire.setVisibility(View.VISIBLE);
	                   			txtHoraire.setText(bMOPRL.heureDebMod);
	                       	}
	                   	}
	                   	else if(bMOPRL.etat.equalsIgnoreCase("h")){
	                   		imgEtat.setImageResource(R.drawable.prl_picto_fermer_gris);
	                   		txtMessage.setText(R.string.prl_detail_hors_periode);
	                   		txtMessage.setTextColor(Color.GRAY);
	                   		txtMessage.setVisibility(View.VISIBLE);
	                   	}
	                   	else if(bMOPRL.etat.equalsIgnoreCase("hp")){imgEtat.setImageResource(R.drawable.prl_picto_fermer_gris);}
	                   	if(bMOPRL.isDetail()){
	                   		imgDetail.setVisibility(View.VISIBLE);
	                   	}else{
	                   		imgDetail.setVisibility(View.GONE);
	                   	}
                 	}
                }
            }
 
         
 
           	// Returns the view it filled, new or recycled, so the list can hand it back on a later
           	// call.
           	return convertView;
 
    }

    /**
     * Size of the sector's record list, found by the same map lookup as getChild.
     */
    public int getChildrenCount(int groupPosition) {
        return listObjet.get(lstSecteur.get(groupPosition)).size();
    }

    /**
     * The sector name itself is the group object and also the key into listObjet.
     */
    public Object getGroup(int groupPosition) {
        return lstSecteur.get(groupPosition);
    }

    /**
     * One group per entry of lstSecteur, in list order.
     */
    public int getGroupCount() {
        return lstSecteur.size();
    
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Inflates the header through the layout inflater service when no view is recycled, then
     * writes the sector name in bold.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String nomSecteur = (String) getGroup(groupPosition);
        
		  if (convertView == null) {
	            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = inf.inflate(R.layout.prl_group_view, null);
	     }
        
	     TextView item = (TextView) convertView.findViewById(R.id.prl_title);
	
	     // A null typeface with BOLD derives bold from the default font, not from the Helvetica
	     // fonts loaded in the constructor.
	     item.setTypeface(null, Typeface.BOLD);
	     item.setText(nomSecteur);
	     
	     convertView.setClickable(false);
       
        
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, whatever its state.
        return true;
    }
}

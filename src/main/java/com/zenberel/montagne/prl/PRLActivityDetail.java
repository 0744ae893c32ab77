/*
 * Shows the detail screen of one item (a piste or a lift) picked from a PRL record that other code
 * has placed on the BaseApplication. onCreate reads that shared selection, loads the fonts, then
 * fills the title, status, hours, message and date header, hiding each row whose data is absent or
 * zero. Every display step only shows data or hides rows, so a row hidden by one step stays
 * hidden. The button opens the piste map for this item after resetting the shared map
 * configuration.
 */
package com.zenberel.montagne.prl;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BasePistesConfig;
import com.zenberel.montagne.base.prl.BaseMetierDataPRL;
import com.zenberel.montagne.base.prl.BaseMetierLiftPRL;
import com.zenberel.montagne.base.prl.BaseMetierPistePRL;
import com.zenberel.montagne.base.prl.BaseMetierPrl;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseUnitConvert;
import com.zenberel.montagne.planpistes.PistesLauncher;

import java.text.ParseException;

public class PRLActivityDetail extends BaseActivity {
    RelativeLayout btnAffichage;
    /**
     * The selected PRL record, read from the application in onCreate; here only its dateMaj is
     * used, for the header.
     */
    BaseMetierPrl prl;
    /**
     * The item being shown; afficherTitre casts it to BaseMetierPistePRL or BaseMetierLiftPRL
     * according to isPiste and isRemontee.
     */
    BaseMetierDataPRL liaison;

    /**
     * Set by afficheHoraireDecale.
     */
    LinearLayout cadreHoraireDecale;
    /**
     * Set by affichageMessage.
     */
    RelativeLayout cadreMessage;
    /**
     * These three fonts stay null until createPolice runs, so it must be called before any method
     * that applies them.
     */
    private Typeface medium;
    private Typeface roman;
    private Typeface bold;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prl_activity_detail);
        setBackgroundImg("article");
        afficherCalqueFond();
        initDefaultButton();
        // The selection is shared state on the application object rather than Intent extras, so
        // this screen depends on whoever opened it having set prlSelec and liaisonSelec first.
        this.prl = ((BaseApplication) this.getApplicationContext()).prlSelec;
        // Returning early skips all the setup below, which dereferences prl and liaison without
        // further null checks.
        if (prl == null) {
            this.onActBackButton();
            return;
        }
        this.liaison = ((BaseApplication) this.getApplicationContext()).liaisonSelec;
        if (liaison == null) {
            this.onActBackButton();
            return;
        }
        // createPolice comes first because every following display method applies medium, roman or
        // bold.
        createPolice();
        afficherTitre();
        afficheHoraireDecale();
        // This can hide the same normal-hours row that afficherTitre already hid; both steps only
        // set GONE, so their order does not change the result.
        cacherHoraireParDefaut();
        affichageMessage();
        setTextHeader();
        // bouton btnAffichage liaison
        btnAffichage = (RelativeLayout) this.findViewById(R.id.prl_detail_btn_affichage);
        btnAffichage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // curConf is static and shared with the map views, and their delegates read their
                // image, grid and size from it, so it is reset to the default before launching in
                // case another screen left a different configuration.
                BasePistesConfig.curConf = BasePistesConfig.defaultConf;
                final PistesLauncher laucher = new PistesLauncher();
                // The item is identified by its id and sector joined with "%", for example id 12
                // and sector 3 give "12%3".
                laucher.start(PRLActivityDetail.this, 0.0, 0.0, liaison.id + "%" + liaison.secteur_id, 1, -1);
            }
        });

    }

    private void createPolice() {
        this.medium = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTStd-Md.otf");
        this.roman = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTStd-Roman.otf");
        this.bold = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTStd-Bd.otf");
    }

    private void setTextHeader() {
        final TextView ihm_txt2_vague = (TextView) this.findViewById(R.id.prl_txt_last_update);
        // The date of the record's last update is turned into readable text using this activity as
        // the context.
        final String strDateDerniereMAJ = BaseDateFormatUtil.getDateToStringFormatVerbeuxSimple(this.prl.dateMaj, this);
        ihm_txt2_vague.setText(strDateDerniereMAJ);
    }

    private void afficherTitre() {
        // Nothing is filled when isLiaison is true, or when the item is neither a piste nor a
        // lift; the title and status views then keep their layout defaults.
        if (!this.liaison.isLiaison()) {
            if (this.liaison.isPiste()) {
                final BaseMetierPistePRL piste = (BaseMetierPistePRL) this.liaison;
                afficherPiste(piste);
            }else if (this.liaison.isRemontee()) {
                final BaseMetierLiftPRL lift = (BaseMetierLiftPRL) this.liaison;
                afficherLift(lift);
            }
        }
    }
    
    
    
    /**
     * Formats a distance or altitude in the user's chosen unit; on a ParseException from the
     * conversion it returns an empty string, so the row stays visible but blank.
     */
    private String setDistance(int dist) {
        String retour = "";
        final SharedPreferences settings = getApplication().getSharedPreferences("zenberelM", 0);
        // The unit choice is read from the "zenberelM" preferences on every call, so a change in
        // settings shows the next time the screen is built.
        int distId = settings.getInt("distance", BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);
        try {
            int unitDst = 0;
            String strUnit = " m";
            // Only the value 1 selects feet; any other stored value, including an unknown one,
            // falls back to metres.
            if (distId == 1) {
                unitDst = 1;
                strUnit = " ft";
            }
            int retourInt;
            // The source unit comes from BO_SETTING_DIST_UNIT: 0 is passed as 0 and any other
            // value as 1. For example, with a setting of 0 and a user choice of 1, the call is
            // convertDistanceInt(dist, 0, 1) and " ft" is appended.
            if (BaseAppConfig.BO_SETTING_DIST_UNIT == 0) {
                retourInt = BaseUnitConvert.convertDistanceInt(dist, 0, unitDst);
            } else {
                retourInt = BaseUnitConvert.convertDistanceInt(dist, 1, unitDst);
            }
            retour = retourInt + strUnit;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retour;
    }
    
    
    /**
     * Formats a speed the same way as setDistance. It reads the same "distance" preference, so
     * choosing feet also switches speeds to mph, and a ParseException again gives an empty string.
     */
    private String setVitesse(int dist) {
        String retour = "";
        final SharedPreferences settings = getApplication().getSharedPreferences("zenberelM", 0);
        int distId = settings.getInt("distance", BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);
        try {
            int unitDst = 0;
            String strUnit = " km/h";
            if (distId == 1) {
                unitDst = 1;
                strUnit = " mph";
            }
            int retourInt;
            if (BaseAppConfig.BO_SETTING_DIST_UNIT == 0) {
                retourInt = BaseUnitConvert.convertSpeed(dist, 0, unitDst);
            } else {
                retourInt = BaseUnitConvert.convertSpeed(dist, 1, unitDst);
            }
            retour = retourInt + strUnit;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retour;
    }
    
    private void afficherLift(BaseMetierLiftPRL lift) {
        final RelativeLayout fondType = (RelativeLayout) this.findViewById(R.id.prl_detail_fond_type);
        final ImageView imgType = (ImageView) this.findViewById(R.id.prl_detail_picto_type);
        final TextView txtTitre = (TextView) this.findViewById(R.id.prl_detail_titre);
        txtTitre.setTypeface(bold);
        final ImageView imgEtat = (ImageView) this.findViewById(R.id.prl_detail_etat);
        final TextView txtDescEtat = (TextView) this.findViewById(R.id.prl_detail_desc_etat);
        txtDescEtat.setTypeface(medium);
        // Each known type code selects its pictogram, compared without regard to case. The "tmx"
        // code and any unknown code leave the image the layout already has.
        if (lift.type.equalsIgnoreCase("asc")) {
            imgType.setImageResource(R.drawable.prl_picto_remontee_asc);
        }else if (lift.type.equalsIgnoreCase("funi")) {
            imgType.setImageResource(R.drawable.prl_picto_remontee_funi);
        }else if (lift.type.equalsIgnoreCase("fnt")) {
            imgType.setImageResource(R.drawable.prl_picto_remontee_fnt);
        }else if (lift.type.equalsIgnoreCase("tr")) {
            imgType.setImageResource(R.drawable.prl_picto_remontee_tr);
        }else if (lift.type.equalsIgnoreCase("tb")) {
            imgType.setImageResource(R.drawable.prl_picto_remontee_tb);
        }else if (lift.type.equalsIgnoreCase("tc")) {
            imgType.setImageResource(R.drawable.prl_picto_remontee_tc);
        }else if (lift.type.equalsIgnoreCase("tlc")) {
            imgType.setImageResource(R.drawable.prl_picto_remontee_tlc);
        }else if (lift.type.equalsIgnoreCase("tmx")) {
            // pas de picto pour ce type
        }else if (lift.type.equalsIgnoreCase("tph")) {
            imgType.setImageResource(R.drawable.prl_picto_remontee_tph);
        }else if (lift.type.equalsIgnoreCase("train")) {
            imgType.setImageResource(R.drawable.prl_picto_remontee_train);
        }else if (lift.type.equalsIgnoreCase("ts")) {
            imgType.setImageResource(R.drawable.prl_picto_remontee_ts);
        }else if (lift.type.equalsIgnoreCase("tsd")) {
            imgType.setImageResource(R.drawable.prl_picto_remontee_tsd);
        }else if (lift.type.equalsIgnoreCase("tsdb")) {
            imgType.setImageResource(R.drawable.prl_picto_remontee_tsbd);
        }else if (lift.type.equalsIgnoreCase("tk")) {
            imgType.setImageResource(R.drawable.prl_picto_remontee_tk);
        }
        // The state code sets the background, icon and text together. "h" and "hp" use the grey
        // style, while "o", "f" and "p" use the blue background with their own icon. Any other
        // code leaves all three as the layout defines them.
        txtTitre.setText(lift.nom);
        if (lift.etat.equalsIgnoreCase("h") || lift.etat.equalsIgnoreCase("hp")) {
            fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_gris);
            imgEtat.setImageResource(R.drawable.prl_picto_fermer_gris);
            txtDescEtat.setText(R.string.prl_detail_hors_periode);
        } else if (lift.etat.equalsIgnoreCase("o")) {
            fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_bleu);
            imgEtat.setImageResource(R.drawable.prl_picto_ouvert);
            txtDescEtat.setText(R.string.prl_detail_ouvert);
        } else if (lift.etat.equalsIgnoreCase("f")) {
            fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_bleu);
            imgEtat.setImageResource(R.drawable.prl_picto_fermer);
            txtDescEtat.setText(R.string.prl_detail_ferme);
        } else if (lift.etat.equalsIgnoreCase("p")) {
            fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_bleu);
            imgEtat.setImageResource(R.drawable.prl_picto_retard);
            txtDescEtat.setText(R.string.prl_detail_decale);
        }
        // Without hours data the whole normal-hours row is removed, and the value is not left
        // blank.
        if (lift.isHoraire()) {
            final TextView horairesNormaux = (TextView) this.findViewById(R.id.prl_detail_txt_horaires_normaux);
            horairesNormaux.setText(lift.heureDebNorm + " - " + lift.heureFinNorm);
            horairesNormaux.setTypeface(roman);
        } else {
            final LinearLayout cadreHoraire = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_horaire);
            cadreHoraire.setVisibility(View.GONE);
        }
        // A zero value means the figure is not provided: each of the rows below is hidden when its
        // value is 0 and filled otherwise.
        if (lift.alt_depart == 0) {
            final LinearLayout cadreAltitude = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_altitude);
            cadreAltitude.setVisibility(View.GONE);
        } else {
            final TextView txtAltitude = (TextView) this.findViewById(R.id.prl_detail_txt_altitude);
            
            
            // Only the departure altitude decides whether the row is shown; the arrival altitude
            // is formatted even when it is 0, which gives a range such as "1800 m - 0 m" in
            // metres.
            txtAltitude.setText(setDistance(lift.alt_depart) + " - " + setDistance(lift.alt_arrive));
            txtAltitude.setTypeface(roman);
        }
        if (lift.denivele == 0) {
            final LinearLayout cadreDenivele = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_denivele);
            cadreDenivele.setVisibility(View.GONE);
        } else {
            final TextView txtDenivele = (TextView) this.findViewById(R.id.prl_detail_txt_denivele);
            txtDenivele.setText(setDistance(lift.denivele));
            txtDenivele.setTypeface(roman);
        }
        if (lift.longueur == 0) {
            final LinearLayout cadreLongueur = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_longueur);
            cadreLongueur.setVisibility(View.GONE);
        } else {
            final TextView txtLongueur = (TextView) this.findViewById(R.id.prl_detail_txt_longueur);
            txtLongueur.setText(setDistance(lift.longueur));
            txtLongueur.setTypeface(roman);
        }
        if (lift.debit == 0) {
            final LinearLayout cadreDebit = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_debit);
            cadreDebit.setVisibility(View.GONE);
        } else {
            final TextView txtDebit = (TextView) this.findViewById(R.id.prl_detail_txt_debit);
            // Debit, capacite and attente are shown as the raw number followed by a localized unit
            // string, with no unit conversion.
            txtDebit.setText(lift.debit + " " + this.getResources().getString(R.string.prl_detail_unite_debit));
            txtDebit.setTypeface(roman);
        }
        if (lift.vitesse == 0) {
            final LinearLayout cadreVitesse = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_vitesse);
            cadreVitesse.setVisibility(View.GONE);
        } else {
            final TextView txtVitesse = (TextView) this.findViewById(R.id.prl_detail_txt_vitesse);
            // setVitesse already returns a String, including the empty string on failure, so the
            // appended "" does not change the text.
            txtVitesse.setText(setVitesse(lift.vitesse) + "");
            txtVitesse.setTypeface(roman);
        }
        if (lift.capacite == 0) {
            final LinearLayout cadreCapacite = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_capacite);
            cadreCapacite.setVisibility(View.GONE);
        } else {
            final TextView txtCapacite = (TextView) this.findViewById(R.id.prl_detail_txt_capacite);
            txtCapacite.setText(lift.capacite + " " + this.getResources().getString(R.string.prl_detail_unite_capacite));
            txtCapacite.setTypeface(roman);
        }
        if (lift.attente == 0) {
            final LinearLayout cadreAttente = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_attente);
            cadreAttente.setVisibility(View.GONE);
        } else {
            final TextView txtAttente = (TextView) this.findViewById(R.id.prl_detail_txt_attente);
            txtAttente.setText(lift.attente + " " + this.getResources().getString(R.string.prl_detail_unite_attente));
            txtAttente.setTypeface(roman);
        }
    }

    /**
     * Fills the detail view for a piste. It uses the same views as afficherLift, but the
     * background colour comes from the difficulty level and the four lift-only rows are always
     * hidden.
     */
    private void afficherPiste(BaseMetierPistePRL piste) {
        final RelativeLayout fondType = (RelativeLayout) this.findViewById(R.id.prl_detail_fond_type);
        final ImageView imgType = (ImageView) this.findViewById(R.id.prl_detail_picto_type);
        final TextView txtTitre = (TextView) this.findViewById(R.id.prl_detail_titre);
        txtTitre.setTypeface(bold);
        final ImageView imgEtat = (ImageView) this.findViewById(R.id.prl_detail_etat);
        final TextView txtDescEtat = (TextView) this.findViewById(R.id.prl_detail_desc_etat);
        txtDescEtat.setTypeface(medium);

        // The background frame is made visible explicitly before the level colour is applied.
        fondType.setVisibility(View.VISIBLE);
        // The level code selects the background colour, compared without regard to case: "v", "b",
        // "r" and "n" give the four piste colours, and "j" gives grey.
        if (piste.niveau.equalsIgnoreCase("v")) {
            fondType.setBackgroundResource(R.drawable.prl_piste_verte);

        } else if (piste.niveau.equalsIgnoreCase("b")) {
            fondType.setBackgroundResource(R.drawable.prl_piste_bleue);

        } else if (piste.niveau.equalsIgnoreCase("r")) {
            fondType.setBackgroundResource(R.drawable.prl_piste_rouge);

        } else if (piste.niveau.equalsIgnoreCase("n")) {
            fondType.setBackgroundResource(R.drawable.prl_piste_noire);

        } else if (piste.niveau.equalsIgnoreCase("j")) {
            fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_gris);

        } else if (piste.niveau.equalsIgnoreCase("GC") || piste.niveau.equalsIgnoreCase("DGC")
                || piste.niveau.equalsIgnoreCase("BS") || piste.niveau.equalsIgnoreCase("DBS")
                || piste.niveau.equalsIgnoreCase("BD") || piste.niveau.equalsIgnoreCase("DBD")
                || piste.niveau.equalsIgnoreCase("TP")) {
            // These codes get an empty background instead of a colour.
            fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_vide);

        } else {
            // Any other level, including an unknown one, falls back to grey.
            fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_gris);
        }

        imgType.setImageResource(R.drawable.prl_pictos_piste);
        txtTitre.setText(piste.nom);

        // This runs after the level colour and replaces it with grey for "h" and "hp", so a piste
        // in either state shows grey whatever its level.
        if (piste.etat.equalsIgnoreCase("h") || piste.etat.equalsIgnoreCase("hp")) {

            fondType.setBackgroundResource(R.drawable.prl_bckgrd_picto_gris);
            imgEtat.setImageResource(R.drawable.prl_picto_fermer_gris);
            txtDescEtat.setText(R.string.prl_detail_hors_periode);

        } else if (piste.etat.equalsIgnoreCase("o")) {
            // The "o", "f" and "p" states change only the icon and text, keeping the level colour
            // set above.
            imgEtat.setImageResource(R.drawable.prl_picto_ouvert);

            txtDescEtat.setText(R.string.prl_detail_ouvert);

        } else if (piste.etat.equalsIgnoreCase("f")) {
            imgEtat.setImageResource(R.drawable.prl_picto_fermer);
            txtDescEtat.setText(R.string.prl_detail_ferme);

        } else if (piste.etat.equalsIgnoreCase("p")) {
            imgEtat.setImageResource(R.drawable.prl_picto_retard);
            txtDescEtat.setText(R.string.prl_detail_decale);
        }

        // When isHoraire is false the whole normal-hours row is removed.
        if (piste.isHoraire()) {
            final TextView horairesNormaux = (TextView) this.findViewById(R.id.prl_detail_txt_horaires_normaux);

            horairesNormaux.setText(piste.heureDebNorm + " - " + piste.heureFinNorm);
            horairesNormaux.setTypeface(roman);

        } else {
            final LinearLayout cadreHoraire = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_horaire);
            cadreHoraire.setVisibility(View.GONE);
        }
        // As for lifts, a zero departure altitude, height difference or length hides its row.
        if (piste.alt_depart == 0) {
            final LinearLayout cadreAltitude = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_altitude);
            cadreAltitude.setVisibility(View.GONE);
        } else {
            final TextView txtAltitude = (TextView) this.findViewById(R.id.prl_detail_txt_altitude);
            txtAltitude.setText(setDistance(piste.alt_depart) + " - " + setDistance(piste.alt_arrive));
            txtAltitude.setTypeface(roman);
        }
        if (piste.denivele == 0) {
            final LinearLayout cadreDenivele = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_denivele);
            cadreDenivele.setVisibility(View.GONE);
        } else {
            final TextView txtDenivele = (TextView) this.findViewById(R.id.prl_detail_txt_denivele);
            txtDenivele.setText(setDistance(piste.denivele));
            txtDenivele.setTypeface(roman);
        }
        if (piste.longueur == 0) {
            final LinearLayout cadreLongueur = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_longueur);
            cadreLongueur.setVisibility(View.GONE);
        } else {
            final TextView txtLongueur = (TextView) this.findViewById(R.id.prl_detail_txt_longueur);
            txtLongueur.setText(setDistance(piste.longueur));
            txtLongueur.setTypeface(roman);
        }

        // Pistes have no debit, speed, waiting-time or capacity data, so these rows are hidden
        // whatever the item contains.
        final LinearLayout cadreDebit = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_debit);
        cadreDebit.setVisibility(View.GONE);

        final LinearLayout cadreVitesse = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_vitesse);
        cadreVitesse.setVisibility(View.GONE);

        final LinearLayout cadreAttente = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_attente);
        cadreAttente.setVisibility(View.GONE);

        final LinearLayout cadreCapacite = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_capacite);
        cadreCapacite.setVisibility(View.GONE);

    }

    /**
     * Shows the item's free-text message, or removes the message frame when there is none.
     */
    private void affichageMessage() {
        this.cadreMessage = (RelativeLayout) this.findViewById(R.id.prl_detail_cadre_message);

        // Only null hides the frame; an empty or blank message keeps the frame visible with empty
        // text after trim.
        if (this.liaison.msg != null) {
            final TextView message = (TextView) this.findViewById(R.id.prl_detail_txt_message);
            message.setText(this.liaison.msg.trim());
            message.setTypeface(medium);
        } else {
            this.cadreMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Affiche les horaires décalées.
     */
    private void afficheHoraireDecale() {

        // The frame is stored in a field, though the only change made to it is hiding it here.
        cadreHoraireDecale = (LinearLayout) this.findViewById(R.id.prl_detail_cadre_horaire_decale);
        // The changed hours appear only when the item has hours and they are marked as changed;
        // otherwise the frame is removed. They are shown in bold, built from heureDebMod and
        // heureFinMod.
        if ((liaison.isHoraire()) && (liaison.isHoraireDecale())) {
            final TextView donneesHoraire = (TextView) this.findViewById(R.id.prl_detail_txt_donnees_horaire_decale);
            final String horaire = liaison.heureDebMod + " - " + liaison.heureFinMod;
            donneesHoraire.setText(horaire);
            donneesHoraire.setTypeface(bold);

        } else {
            cadreHoraireDecale.setVisibility(View.GONE);
        }
    }

    /**
     * Caché l'horaire qui est égal à 00:00 - 23:59 par défaut.
     * 
     */
    private void cacherHoraireParDefaut() {
        // This reads heureDebOrigine and heureFinOrigine, while afficherTitre displays
        // heureDebNorm and heureFinNorm, so the row is hidden based on the original hours.
        final LinearLayout cadreHoraire = (LinearLayout) this.findViewById(R.id.prl_detail_lst_cadre_horaire);
        final String heureDebDefaut = "00:00";
        final String heureFinDefaut = "23:59";

        // The literals are the receivers of equals, so null original hours give false and leave
        // the row as it is. The row is hidden only when both bounds match exactly, for example
        // "00:00" and "23:59".
        if (heureDebDefaut.equals(liaison.heureDebOrigine) && heureFinDefaut.equals(liaison.heureFinOrigine)) {
            cadreHoraire.setVisibility(View.GONE);
        }
    }

}

package com.zenberel.montagne.base.dashboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.Collection;

/**
 * Adapteur des messages. Il permet d'afficher en liste les messages
 * 
 */
public class BaseAdapterMessageList extends BaseAdapter{

	/**
	 * Rows are shown in the iteration order of this collection.
	 */
	Collection<BaseMetierMessage> lesMessages;
	
	LayoutInflater inflater;
	Context context;
	
	public BaseAdapterMessageList(Context context, Collection<BaseMetierMessage> lesMessages)
	{
		inflater = LayoutInflater.from(context);
		this.lesMessages = lesMessages;
		this.context = context;
	}
	
	public int getCount() {
		return lesMessages.size();
	}

	public Object getItem(int position) {
		// Copies the collection to an array on every call, so each lookup costs one pass over all
		// messages. position must be below getCount().
		return this.lesMessages.toArray()[position];
	}

	public long getItemId(int position) {
		return position;
	}
	
	private class ViewHolder{
		TextView titreMessage;
		TextView contenu;
		TextView url;
		ImageView pictogram;
	}
	
	/**
	 * Construit la vue d'un message
	 */
	public View getView(int position, View convertView, ViewGroup parent){

		ViewHolder holder;
		
		// Recycled rows keep their ViewHolder in the tag, so findViewById only runs when a row is
		// first inflated.
		if (convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.base_message, null);
			holder.titreMessage = (TextView) convertView.findViewById(R.id.dsh_txt_msg_titre);
			holder.contenu = (TextView) convertView.findViewById(R.id.dsh_txt_msg_contenu);
			holder.url = (TextView) convertView.findViewById(R.id.dsh_txt_msg_url);
			holder.pictogram = (ImageView) convertView.findViewById(R.id.dsh_img_msg_picto);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		BaseMetierMessage laLigne = (BaseMetierMessage) getItem(position);
		String titre = "";
		int numPictogram = 0;

		// On recupere les informations de chaque message pour les affecter dans le titre, le contenu, url et le pictogramme
		int typeMessage = laLigne.getTypeMessage();
		int status = laLigne.getStatusMessage();
		// Null when the message has no text for the current BaseAppConfig.LANG.
		String contenu = laLigne.getListeMessages().get(BaseAppConfig.LANG);
		String url = laLigne.getUrl();

		// On recupere le titre et le pictogramme de chaque message
		switch (typeMessage) {
		case 0:

			// On titre l'alerte
			titre = context.getString(R.string.base_dsh_msg_alerte);
			// On affiche le logo de l'alerte
			numPictogram = R.drawable.dsh_picto_alerte;

			break;
		case 1:
			
			// On titre les infos!
			titre = context.getString(R.string.base_dsh_msg_info);
			// On affiche le logo des info
			numPictogram = R.drawable.dsh_picto_evenement;

			break;
		case 2:
			// On titre les Twitter
			titre = context.getString(R.string.base_dsh_msg_twitter);
			// On affiche le logo de twitter
			numPictogram = R.drawable.dsh_picto_twitter;
			break;
		case 3:
			// On title les FaceBook
			titre = context.getString(R.string.base_dsh_msg_facebok);
			// On affiche le logo de Facebook
			numPictogram = R.drawable.dsh_picto_facebook;
			break;
		case 4:
			//  On titre les Evenements 
			titre = context.getString(R.string.base_dsh_msg_evt);
			// On affiche l'icone de Evenements
			numPictogram = R.drawable.dsh_picto_evenement;
			break;
			
		default:
			
			titre = context.getString(R.string.base_dsh_msg_evt);
			numPictogram = R.drawable.dsh_picto_evenement;
			break;
			
		}
		
		// On affiche les informations de chaque message
		holder.titreMessage.setText(titre);
		// On affiche le pictogramme de chaque message
		holder.pictogram.setImageResource(numPictogram);
		// Status 1 (STATUS_MESSAGE_ROUGE) gets the red frame. Both branches set a background
		// because a recycled row may still carry the previous row's frame.
		if (status == 1)
			convertView.setBackgroundResource(R.drawable.dsh_cadre_message_rouge);
		else
			convertView.setBackgroundResource(R.drawable.dsh_cadre_message);


		// Affichage du contenu de chaque message
		holder.contenu.setText(contenu);
		
		// Si le message contient un URL, on affiche son contenu et il devient cliquable
		if ( url == null || url.equals("") ) 
		{
			holder.url.setText("");
			convertView.setClickable(false);
		}
		else
		{	
			holder.url.setText(url);
			convertView.setClickable(true);
			// On ajoute le listener sur le click du message
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The URL is read back from the row's own TextView at click time. It therefore
					// follows whatever message the recycled row currently shows.
					TextView ihm_vueUrl = (TextView) v.findViewById(R.id.dsh_txt_msg_url);
					String url = ihm_vueUrl.getText().toString();
					Intent webPage = new Intent(Intent.ACTION_VIEW);
					webPage.setData(Uri.parse(url));
					context.startActivity(webPage);
				}
			});

		}
		
		return convertView;
	}
}

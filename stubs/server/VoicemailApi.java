package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.map;
import static server.ReplacementServer.ok;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import server.MessageApi.Sms;
import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;
import server.State.Account;
import server.State.Phone;

/**
 * Voicemails, kept with the texts (MessageApi) as messages of the category voicemail. Callers on
 * the phone network leave them; here that is an upload of the audio to
 * /AppMobileV2/Replacement/LeaveVoicemail (form: countryCode and number of the account, from, the
 * caller's number as +CCNUMBER with its fromCountryCode, audio in base64). The account is then pushed a voice_mail whose URL gives the
 * audio (GetVoiceMailAudio?msgId=ID), and GetVoiceMailList lists it until the phone reports it
 * downloaded (GetVoiceMailFile, UpdateVoiceMailFile); VoiceMailMarkRead and DeleteVoiceMailMsg
 * act on the account's own voicemails.
 */
final class VoicemailApi {
	private final MessageApi messages;

	private VoicemailApi(MessageApi messages) {
		this.messages = messages;
	}

	static void register(ReplacementServer s, MessageApi m) {
		VoicemailApi v = new VoicemailApi(m);
		s.on("/AppMobileV2/Replacement/LeaveVoicemail", v::leave);
		s.on("/AppMobileV2/VoiceMail/GetVoiceMailList", m.signedIn(v::list));
		s.on("/AppMobileV2/VoiceMail/GetVoiceMailFile", v::file);
		s.on("/AppMobileV2/VoiceMail/GetVoiceMailAudio", m.signedIn(v::audio));
		s.on("/AppMobileV2/VoiceMail/UpdateVoiceMailFile", m.signedIn(v::downloaded));
		s.on("/AppMobileV2/Mercury/VoiceMailMarkRead", m.signedIn(v::markRead));
		s.on("/AppMobileV2/Mercury/DeleteVoiceMailMsg", m.signedIn(v::delete));
	}

	private Sms find(String id, Account owner) {
		for (Sms m : messages.messages)
			if (m.id.equals(id) && m.audio != null && (owner == null || m.receiver == owner))
				return m;
		return null;
	}

	private Reply leave(Request r) {
		Phone to = new Phone(r.get("countryCode"), "", r.get("number"));
		if (messages.state.byPhone(to) == null || r.get("audio").isEmpty())
			return fail(404, "No account with that number, or no audio");
		String from = r.get("from").replace("+", "");
		String cc = r.get("fromCountryCode");
		Sms m = messages.add(new Phone(cc, "", from.startsWith(cc) ? from.substring(cc.length()) : from), to, "");
		m.category = "voicemail";
		m.audio = Base64.getDecoder().decode(r.get("audio"));
		m.content = "https://appservice.softphone.example/AppMobileV2/VoiceMail/GetVoiceMailAudio?msgId=" + m.id;
		messages.server.log("voicemail " + m.id + " left for " + to + " by " + m.from + ", " + m.audio.length + " bytes");
		Map<String, Object> payload = messages.payload(m, "voice_mail", "New voicemail");
		payload.put("voicemail_url", m.content);
		messages.push(m.receiver, payload);
		return ok(map("MessageId", m.id), "");
	}

	/** GetVoiceMailList: the account's voicemails its phone has not downloaded yet. */
	private Reply list(Request r, Account a) {
		List<Object> list = new ArrayList<Object>();
		for (Sms m : messages.messages)
			if (m.receiver == a && m.audio != null && !m.downloaded)
				list.add(map("ID", Integer.parseInt(m.id), "PhoneNumber", m.from.number, "CountryCode",
						m.from.countryCode, "CreateDate", "/Date(" + m.date + ")/"));
		return ok(list, "");
	}

	/** GetVoiceMailFile: a voicemail's audio by its id, typed as DownloadVoiceTask expects it. */
	private Reply file(Request r) {
		return audio(find(r.get("id"), null), "mp3");
	}

	/** The audio at a voicemail's URL (the push's voicemail_url with the access token added). */
	private Reply audio(Request r, Account a) {
		return audio(find(r.get("msgId"), a), "audio/mpeg");
	}

	private static Reply audio(Sms m, String type) {
		if (m == null)
			return fail(404, "No such voicemail");
		Reply reply = new Reply("");
		reply.type = type;
		reply.body = m.audio;
		return reply;
	}

	private Reply downloaded(Request r, Account a) {
		Sms m = find(r.get("id"), a);
		if (m == null)
			return fail(404, "No such voicemail");
		m.downloaded = r.get("status").equals("download");
		return ok("", "");
	}

	private Reply markRead(Request r, Account a) {
		Sms m = find(r.get("messageId"), a);
		if (m == null)
			return fail(404, "No such voicemail");
		m.read = true;
		return ok(map("MessageId", m.id), "");
	}

	/** DeleteVoiceMailMsg: messageIds, a JSON array of ids; Data.MessageId lists those deleted. */
	private Reply delete(Request r, Account a) {
		List<Object> deleted = new ArrayList<Object>();
		Object ids = Json.parse(r.get("messageIds").isEmpty() ? "[]" : r.get("messageIds"));
		if (ids instanceof List)
			for (Object id : (List<?>) ids) {
				Sms m = find(String.valueOf(id), a);
				if (m != null) {
					messages.messages.remove(m);
					deleted.add(m.id);
				}
			}
		return ok(map("MessageId", deleted), "");
	}
}

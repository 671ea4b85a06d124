/*
 * Holds three String fields with getters, setters and key-name constants; unlike the other beans
 * it is not Serializable.
 */
package com.tq.zhixinghui.bean;

public class GetNoteBean {
	public static final String NoteIdc = "NoteId";
	public static final String NoteFacec = "NoteFace";
	public static final String NoteHtmlc = "NoteHtml";

	private String NoteId;
	private String NoteFace;
	private String NoteHtml;

	public String getNoteId() {
		return NoteId;
	}

	public void setNoteId(String noteId) {
		// The parameter differs from the field only in case, so this assignment reaches the field
		// without needing this.
		NoteId = noteId;
	}

	public String getNoteFace() {
		return NoteFace;
	}

	public void setNoteFace(String noteFace) {
		NoteFace = noteFace;
	}

	public String getNoteHtml() {
		return NoteHtml;
	}

	public void setNoteHtml(String noteHtml) {
		NoteHtml = noteHtml;
	}
}

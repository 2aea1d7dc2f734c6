/*
 * Extends DownloadEntity with the live state of one okdownload DownloadTask: its EndCause and
 * underlying exception, a speed string, an Integer progress, video file data and two text fields.
 * File path, download type, offsets and source live in the superclass and are set through its
 * setters. Fields are plain and mutable and have no link between them, so progress and speed
 * change only when a caller sets them.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import com.liulishuo.okdownload.DownloadTask;
import app.download2.DownloadEntity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.liulishuo.okdownload.core.cause.EndCause;

public final class TaskEntity extends DownloadEntity {
	private DownloadTask task;
	private EndCause cause;
	private Exception realCause;
	private String speed;
	private Integer progress;
	private VideoFileData videoFileData;
	private String postCaption;
	private String postLabel;

	public final DownloadTask getTask() {
		return this.task;
	}

	public final void setTask(DownloadTask task) {
		this.task = task;
	}

	public final EndCause getCause() {
		return this.cause;
	}

	public final void setCause(EndCause cause) {
		this.cause = cause;
	}

	public final Exception getRealCause() {
		return this.realCause;
	}

	public final void setRealCause(Exception realCause) {
		this.realCause = realCause;
	}

	public final String getSpeed() {
		return this.speed;
	}

	public final void setSpeed(String speed) {
		this.speed = speed;
	}

	public final Integer getProgress() {
		return this.progress;
	}

	public final void setProgress(Integer progress) {
		this.progress = progress;
	}

	public final VideoFileData getVideoFileData() {
		return this.videoFileData;
	}

	public final void setVideoFileData(VideoFileData videoFileData) {
		this.videoFileData = videoFileData;
	}

	public final String getPostCaption() {
		return this.postCaption;
	}

	public final void setPostCaption(String postCaption) {
		this.postCaption = postCaption;
	}

	public final String getPostLabel() {
		return this.postLabel;
	}

	public final void setPostLabel(String postLabel) {
		this.postLabel = postLabel;
	}

	@Override
	public String toString() {
		// Delegates entirely to DownloadEntity, so task, cause, speed, progress and the other
		// fields of this class never appear in the text.
		String description = super.toString();
		return description;
	}

	/**
	 * Fields inherited from DownloadEntity go through its setters, and the rest are assigned
	 * directly. postCaption and postLabel are set to empty strings, so they are not null after
	 * construction.
	 */
	public TaskEntity(DownloadTask task, EndCause cause, Exception realCause, String filePath, int downloadType, long currentOffset, long totalLength, String speed, String downloadFrom, Integer progress, VideoFileData videoFileData) {
		super();
		this.postCaption = "";
		this.postLabel = "";
		this.task = task;
		this.cause = cause;
		this.realCause = realCause;
		this.setFilePath(filePath);
		this.setDownloadType(downloadType);
		this.setCurrentOffset(currentOffset);
		this.setTotalLength(totalLength);
		this.speed = speed;
		this.setDownloadFrom(downloadFrom);
		this.progress = progress;
		this.videoFileData = videoFileData;
	}

	// Replaces each argument whose bit is set in the mask with its default value.
	public TaskEntity(DownloadTask task, EndCause cause, Exception realCause, String filePath, int downloadType, long currentOffset, long totalLength, String speed, String downloadFrom, Integer progress, VideoFileData videoFileData, int mask, DefaultConstructorMarker marker) {
		// Example: mask 2|8 = 10 makes cause null and filePath an empty string, leaving every
		// other argument as passed. Bits 1 and 16 are never tested, so task and downloadType
		// always pass through unchanged.
		this(task,
				(mask & 2) != 0 ? null : cause,
				(mask & 4) != 0 ? null : realCause,
				(mask & 8) != 0 ? "" : filePath,
				downloadType,
				(mask & 32) != 0 ? 0L : currentOffset,
				(mask & 64) != 0 ? 0L : totalLength,
				(mask & 128) != 0 ? null : speed,
				(mask & 256) != 0 ? null : downloadFrom,
				(mask & 512) != 0 ? null : progress,
				(mask & 1024) != 0 ? null : videoFileData);
	}

	/**
	 * Only the two text fields get values here; the remaining fields of this class start null.
	 */
	public TaskEntity() {
		this.postCaption = "";
		this.postLabel = "";
	}
}

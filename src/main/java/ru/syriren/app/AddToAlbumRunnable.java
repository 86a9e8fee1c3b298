/*
 * Adds one audio, named by its owner id and its own id, to the given album through the session,
 * then reports done or, on any exception, error through the requester's toast.
 */
package ru.syriren.app;

final class AddToAlbumRunnable implements Runnable {

    final AudioListRequester owner;
    final com.vkclient.api.model.VkAudio audio;
    final long albumId;

    AddToAlbumRunnable(AudioListRequester owner, com.vkclient.api.model.VkAudio audio, long albumId) {
        this.owner = owner;
        this.audio = audio;
        this.albumId = albumId;
    }

    @Override
    public void run() {
        try {
            owner.activity.session.addToAlbum(audio.ownerId, audio.id, albumId);
            owner.report(R.string.audio_add_to_album_done);
        } catch (Exception ex) {
            owner.report(R.string.audio_add_to_album_error);
        }
    }
}

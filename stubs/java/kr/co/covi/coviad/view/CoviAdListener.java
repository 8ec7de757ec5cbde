/* Stand-in for the Covi video ad SDK (kr.co.covi.coviad), which Maven Central does not serve: its ad server answers every VAST request with no ad, so loads report "no fill" (E100) through the callbacks the caller passes. */
package kr.co.covi.coviad.view;

/** What the player view tells about its video. */
public interface CoviAdListener {
    void onReadyToPlay();

    void onVideoStarted();

    void onVideoEnded();

    void onReplay();

    void onError();

    void onVisibilityChanged(boolean visible);

    void onLanding();

    void onPause();

    void onResume();
}

// Stand-in for io.agora.rtm.ResultCallback: the messaging service is not rebuilt; this is an in-process stand-in (see RtmClient).
package io.agora.rtm;

public interface ResultCallback<T> {

    void onSuccess(T t);

    void onFailure(ErrorInfo errorInfo);
}

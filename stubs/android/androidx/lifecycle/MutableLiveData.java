// Stand-in for androidx.lifecycle's MutableLiveData: a LiveData whose postValue is public.
package androidx.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}

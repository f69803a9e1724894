package app.di;

import com.calsatec.onewallet.AppApplication;

import sign.sh;

public abstract class BaseAppService extends sh implements U4.b_2 {
    public final R4.d_2 componentHolder;
    public boolean injected;

    @Override
    public void onCreate() {
        // The flag limits injection to one run even if onCreate is called again; it is set before
        // the work.
        if (!this.injected) {
            this.injected = true;
            // The casts and the null check only verify the component and application types.
            ApplicationInjector injector = (ApplicationInjector) this.componentHolder.e();
            AppApplication application = (AppApplication) this;
            injector.getClass();
        }
        // The superclass onCreate runs only after the injection step.
        super.onCreate();
    }

    @Override // U4.b_2
    public final Object e() {
        return this.componentHolder.e();
    }

    public BaseAppService() {
        super(0);
        this.injected = false;
        // The holder is created in the constructor, so e() works even before onCreate.
        this.componentHolder = new R4.d_2(new Object() {
        });
    }
}

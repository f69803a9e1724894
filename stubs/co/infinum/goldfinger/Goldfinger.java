// Stand-in for Goldfinger (co.infinum:goldfinger, not served on Maven Central): its biometric
// authentication API, over androidx.biometric (GoldfingerImpl). No encryption.
package co.infinum.goldfinger;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public interface Goldfinger {
    boolean canAuthenticate();

    void authenticate(PromptParams params, Callback callback);

    class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Goldfinger build() {
            return new GoldfingerImpl(context.getApplicationContext());
        }
    }

    interface Callback {
        void onResult(Result result);

        void onError(Exception e);
    }

    enum Type {
        SUCCESS, INFO, ERROR
    }

    /**
     * Holds only a type and a message, unlike Goldfinger's result, which also carries a reason and
     * a value.
     */
    class Result {
        private final Type type;
        private final String message;

        Result(Type type, String message) {
            this.type = type;
            this.message = message;
        }

        public Type type() {
            return type;
        }

        /** The system's message for errors, else null. */
        public String message() {
            return message;
        }
    }

    class PromptParams {
        final FragmentActivity activity;
        final String title;
        final String negativeButtonText;

        private PromptParams(Builder builder) {
            activity = builder.activity;
            title = builder.title;
            negativeButtonText = builder.negativeButtonText;
        }

        public static class Builder {
            private final FragmentActivity activity;
            private String title;
            private String negativeButtonText;

            public Builder(FragmentActivity activity) {
                this.activity = activity;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Builder negativeButtonText(String negativeButtonText) {
                this.negativeButtonText = negativeButtonText;
                return this;
            }

            public PromptParams build() {
                return new PromptParams(this);
            }
        }
    }
}

/*
 * Receives the Google sign-in deep link, hands its URI straight to LoginActivity, and closes
 * itself.
 */
package com.drariro.app.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Activity que serve apenas como ponto de entrada para o Deep Link do Google.
 * Ela redireciona imediatamente para a LoginActivity mantendo os dados da Intent.
 */
public final class GoogleRedirectActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent incomingIntent = getIntent();
        Uri data = incomingIntent.getData();

        // Redireciona para a LoginActivity levando a URI recebida
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setData(data);
        // CLEAR_TOP with SINGLE_TOP makes an existing LoginActivity in the task receive the URI
        // through onNewIntent instead of a new instance being created. Any activities above it are
        // removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
        finish(); // Finaliza a si mesma para não ficar na pilha de atividades
    }
}

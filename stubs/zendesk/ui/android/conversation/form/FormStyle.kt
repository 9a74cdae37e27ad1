// Stand-in for the support-chat SDK's UI: the look of a form in the conversation. The stand-in
// draws every form with the default look, so the style carries no settings.
package zendesk.ui.android.conversation.form

class FormStyle

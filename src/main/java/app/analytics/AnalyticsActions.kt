/*
 * Declares a flat set of analytics callbacks that an implementer receives, one method per reported
 * point. Most take no arguments. The rest carry a payload: a transaction or operation analytics
 * model, a KYC status, a converter type, a currency-and-amount pair, free text, an index or a
 * flag. The interface holds no state and sets no call order between its methods, so any sequencing
 * comes from the callers. No method has a default body, so every implementer must override all of
 * them.
 */
package app.analytics

import com.weldano.analytics.ConverterTypeAnalytics
import com.weldano.analytics.InTransactionAnalytics
import com.weldano.analytics.KycStatus
import com.weldano.analytics.OperationAnalytics
import com.weldano.analytics.OutTransactionAnalytics
import com.weldano.analytics.SellTransactionAnalytics
import com.weldano.analytics.WithdrawTransactionAnalytics

/**
 * Adding a method here breaks every existing implementation at compile time until it overrides the
 * new member, and removing one breaks every caller that uses it.
 */
interface AnalyticsActions {
    fun onWithdrawStageA(analytics: WithdrawTransactionAnalytics)

    fun onStageA0()

    fun onStageA1()

    fun onStageB()

    fun onOperationStageB0(analytics: OperationAnalytics)

    fun onStageB1()

    fun onStageC()

    fun onStageC0()

    fun onStageC1()

    fun onStageD()

    fun onStageD0()

    fun onStageD1()

    fun onStageE()

    fun onStageE0()

    fun onStageF()

    fun onStageFWithText(text: String)

    fun onStageF1()

    fun onStageG()

    /**
     * The three String parameters are positional and share one type, so swapping them at a call
     * site compiles without error; keep arguments in the declared order.
     */
    fun onStageGWithTexts(first: String, second: String, third: String)

    fun onStageG1()

    fun onStageH()

    fun onStageH0()

    fun onOperationStageH1(analytics: OperationAnalytics)

    fun onStageI()

    fun onStageI0()

    fun onStageI1()

    /**
     * The index is a plain Int with no range declared here, so any bounds are left to the caller
     * and the implementer.
     */
    fun onStageJWithIndex(index: Int)

    fun onStageJ0()

    fun onStageJWithText(text: String)

    fun onStageK()

    fun onStageK0()

    fun onStageK1()

    fun onStageL()

    fun onStageL0()

    fun onStageL1()

    fun onStageM()

    fun onStageMWithFlag(flag: Boolean)

    fun onStageM1()

    fun onStageN()

    fun onSellStageN0(analytics: SellTransactionAnalytics)

    fun onStageN1()

    fun onStageO()

    fun onStageO0()

    fun onStageOWithText(text: String)

    fun onWithdrawStageP(analytics: WithdrawTransactionAnalytics)

    fun onStageP0()

    fun onStageP1()

    fun onStageQ()

    fun onStageQWithText(text: String)

    fun onStageQ1()

    fun onConverterType(type: ConverterTypeAnalytics)

    fun onStageR0()

    fun onStageR1()

    fun onStageS()

    fun onStageSWithText(text: String)

    fun onStageS1()

    fun onStageT()

    fun onStageT0()

    fun onStageT1()

    fun onStageU()

    fun onStageU0()

    /**
     * Fiat currency and amount come before crypto here, while onAmountStageLowerE1 takes crypto
     * first. Both pairs are String and Double, so mixing up the two orders compiles but sends each
     * value to the wrong parameter; named arguments at call sites avoid this.
     */
    fun onAmountStageU1(fiatCurrency: String, fiatAmount: Double, cryptoCurrency: String, cryptoAmount: Double)

    fun onStageV()

    fun onStageV0()

    fun onStageV1()

    fun onStageWWithText(text: String)

    fun onStageW0()

    fun onStageW1()

    fun onStageX()

    fun onStageX0()

    fun onStageX1()

    fun onStageY()

    fun onStageY0()

    fun onStageY1()

    fun onStageZ()

    fun onStageZ0()

    fun onStageZ1()

    fun onStageLowerA()

    fun onStageLowerA0()

    fun onStageLowerA1()

    fun onStageLowerA2()

    fun onStageLowerB()

    fun onStageLowerB0()

    fun onStageLowerB1()

    fun onStageLowerB2()

    fun onStageLowerC()

    fun onStageLowerC0()

    fun onStageLowerC2()

    fun onStageLowerD()

    fun onStageLowerD0()

    fun onStageLowerD1()

    fun onStageLowerD2()

    fun onStageLowerE()

    fun onStageLowerE0()

    /**
     * Crypto first, then fiat, the reverse of onAmountStageU1.
     */
    fun onAmountStageLowerE1(cryptoCurrency: String, cryptoAmount: Double, fiatCurrency: String, fiatAmount: Double)

    fun onStageLowerE2()

    fun onOutStageF(analytics: OutTransactionAnalytics)

    fun onStageLowerF0()

    fun onStageLowerF1()

    fun onStageLowerFWithText(text: String)

    fun onStageLowerG()

    fun onStageLowerG0()

    fun onStageLowerG1()

    fun onStageLowerG2()

    fun onStageLowerH()

    fun onStageLowerH0()

    fun onStageLowerH1()

    fun onStageLowerHWithText(text: String)

    fun onStageLowerI()

    fun onStageLowerI0()

    /**
     * Takes a KycStatus value rather than free text, so only values of that imported type can be
     * reported.
     */
    fun onKycStageLowerI1(status: KycStatus)

    fun onStageLowerIWithText(text: String)

    fun onStageLowerJWithText(text: String)

    fun onStageLowerJ0WithText(text: String)

    fun onOperationStageLowerJ1(analytics: OperationAnalytics)

    fun onStageLowerJ2()

    fun onStageLowerK()

    fun onStageLowerK0()

    fun onStageLowerKWithText(text: String)

    fun onOutStageLowerK2(analytics: OutTransactionAnalytics)

    fun onStageLowerL()

    fun onStageLowerL0()

    fun onStageLowerL1()

    fun onStageLowerL2()

    fun onStageLowerM()

    fun onInStageLowerM0(analytics: InTransactionAnalytics)

    fun onWithdrawStageLowerM1(analytics: WithdrawTransactionAnalytics)

    fun onStageLowerMWithText(text: String)

    fun onStageLowerN()

    fun onStageLowerN0()

    fun onStageLowerN1()

    fun onStageLowerO()

    fun onStageLowerO0()

    fun onStageLowerO1()

    fun onSellStageLowerP(analytics: SellTransactionAnalytics)

    fun onStageLowerP0()

    fun onStageLowerP1()

    fun onStageLowerQ()

    /**
     * Same three-String shape as onStageGWithTexts, with the same risk of silently swapped
     * arguments.
     */
    fun onStageLowerQWithTexts(first: String, second: String, third: String)

    fun onStageLowerQ1()

    fun onStageLowerR()

    /**
     * Carries only the crypto side of a pair; no fiat values are passed.
     */
    fun onAmountStageLowerR0(cryptoCurrency: String, cryptoAmount: Double)

    fun onStageLowerR1()

    fun onStageLowerS()

    fun onStageLowerS0()

    fun onSellStageLowerS1(analytics: SellTransactionAnalytics)

    fun onStageLowerT()

    fun onStageLowerT0()

    fun onStageLowerT1()

    fun onStageLowerU()

    fun onStageLowerU0()

    fun onStageLowerU1()

    fun onStageLowerV()

    fun onStageLowerV0()

    fun onStageLowerV1()

    fun onStageLowerW()

    fun onStageLowerW0()

    fun onStageLowerW1()

    fun onStageLowerX()

    fun onStageLowerX0()

    fun onStageLowerX1()

    fun onStageLowerY()

    fun onStageLowerY0()

    fun onInStageLowerY1(analytics: InTransactionAnalytics)

    fun onStageLowerZWithText(text: String)

    fun onStageLowerZ0()

    fun onStageLowerZ1()
}
